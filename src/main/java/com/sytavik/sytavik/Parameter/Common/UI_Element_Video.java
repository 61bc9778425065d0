/*
 * Holds the settings of a video element. parse copies four group-address strings, two file names,
 * a length and a restart value from the attribute map. It then resolves each file name that is
 * present to a Uri through Files_sytaVik.Metoden.getVideoUriFromTree. The view, current position,
 * last command and per-file lengths are not set by parse.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.sytavik.sytavik.Files_sytaVik;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Video {

    public Uri uri_0;
    public Uri uri_1;
    public VideoView videoView;
    public String gruppenadresse_Video_start = "";
    public String gruppenadresse_Video_stop = "";
    public String gruppenadresse_Video_start_ab = "";
    public String gruppenadresse_Video_gehe_auf = "";
    /**
     * The "---" defaults are always replaced by parse, which stores null when Filename_0 or
     * Filename_1 is absent.
     */
    public String fileName_0 = "---";
    public String fileName_1 = "---";
    public int videoLengthInMillisec = 0;
    public int beginnAgain = 100;
    public long currentPositionInMillisec = -1;
    public int lastCommand = 0;
    public long lengthInMillisec_0 = 0;
    public long lengthInMillisec_1 = 0;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    public UI_Element_Video() {
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> attributeTag,
                      Context context
    ) throws Exception
    {

        Allgemein.parse(Page_Nr, inWebServer, attributeTag);

        if (attributeTag.containsKey("GAddr_start")) {
            gruppenadresse_Video_start = (attributeTag.get("GAddr_start"));
        }

        if (attributeTag.containsKey("GAddr_stop")) {
            gruppenadresse_Video_stop = (attributeTag.get("GAddr_stop"));
        }

        if (attributeTag.containsKey("GAddr_start_to")) {
            gruppenadresse_Video_start_ab = (attributeTag.get("GAddr_start_to"));
        }

        if (attributeTag.containsKey("GAddr_go_to")) {
            gruppenadresse_Video_gehe_auf = (attributeTag.get("GAddr_go_to"));
        }

        // Without a containsKey check, a missing name becomes null, and the Uri lookup below is
        // then skipped for it.
        fileName_0 = attributeTag.get("Filename_0");
        fileName_1 = attributeTag.get("Filename_1");

        if (attributeTag.containsKey("length")) {
            // parseInt is not caught here, so a non-numeric length or again value makes parse
            // throw.
            videoLengthInMillisec = Integer.parseInt(Objects.requireNonNull(attributeTag.get("length")));
        }

        if (attributeTag.containsKey("again")) {
            beginnAgain = Integer.parseInt(Objects.requireNonNull(attributeTag.get("again")));
        }

        if(fileName_0 != null) {
            uri_0 = Files_sytaVik.Metoden.getVideoUriFromTree(context, fileName_0);
        }
        if(fileName_1 != null) {
            uri_1 = Files_sytaVik.Metoden.getVideoUriFromTree(context, fileName_1);
        }
    }
}
