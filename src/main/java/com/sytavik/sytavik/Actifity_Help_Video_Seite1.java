/*
 * Plays help videos in a VideoView and dims a set of help buttons according to which videos have
 * been watched. onCreate wires four image buttons to handlers; each handler sets its watched flag
 * and calls showVideo, and an introductory video starts at once. showVideo loads the URI into a
 * fresh MediaController and hides and disables the buttons via changeAlpa(true). Its listeners
 * start playback once the video is prepared and call changeAlpa(false) on completion. changeAlpa
 * then recomputes each button's alpha from the four flags through getAlphaVideo. The flags are
 * plain instance fields, so they last only as long as this activity instance.
 */
package com.sytavik.sytavik;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Actifity_Help_Video_Seite1 extends AppCompatActivity {

    /**
     * Watched flags, set true by the show handlers and never reset in this class; getAlphaVideo
     * reads them to pick each button's alpha.
     */
    boolean m_HelpETS_gesehen = false;
    boolean m_HelpTool_gesehen = false;
    boolean m_HelpOhneVorlage_gesehen = false;
    boolean m_HelpMitVorlage_gesehen = false;

    /**
     * Alpha levels are 0.2 for a button whose own video was watched and 0.6 when only its partner
     * in the same pair was watched. The second pair gets 0.1 while neither first-pair video has
     * been watched; every other case keeps 1.0.
     */
    private final float ALPA_gesehen = 0.2f;
    private final float ALPA_Gruppe_gesehen = 0.6f;
    private final float ALPA_Gruppe_noch_zu_sehen = 0.1f;

    VideoView videoView;


    /**
     * While a video plays, the four buttons are disabled and set to alpha 0 at once, the button
     * group fades out over 4 s and the video view fades in over 4 s. Afterwards the buttons are
     * re-enabled with alphas from getAlphaVideo, the group fades back to 1 over 4 s and the video
     * view to 0 over 2 s.
     */
    private void changeAlpa(boolean aVideoIsPlay) {
        float aAlpa;

        View aView = findViewById(R.id.Seite1ButtonHelpETS);
        // The ternary already yields 0 while playing, so getAlphaVideo is only consulted with
        // aVideoIsPlay false here.
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 1);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.Seite1ButtonHelpTool);
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 2);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.Seite1ButtonHelpOhneVorlage);
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 3);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.Seite1ButtonHelpMitVorlage);
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 4);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.videoAlleButton_Seite1);
        aAlpa = aVideoIsPlay ? 0.0f : 1.0f;
        aView.animate().alpha(aAlpa).setDuration(4000);

        aView = findViewById(R.id.videoViewHelp_Seite1);
        aAlpa = aVideoIsPlay ? 1.0f : 0.0f;
        aView.animate().alpha(aAlpa).setDuration(aVideoIsPlay ? 4000 : 2000);

    }

    /**
     * Ids 1 and 2 form the ETS/Tool pair and ids 3 and 4 the pair without and with a template. For
     * example, after only the Tool video: id 1 gets 0.6, id 2 gets 0.2, and ids 3 and 4 stay 1.0.
     * An unknown id returns 1.0.
     */
    private float getAlphaVideo(boolean video_run, int aButton_Id) {
        float aAlpa = 1.0f;
        if (!video_run) {
            //----------------------------------//

            switch (aButton_Id) {
                case 1:
                    if (m_HelpETS_gesehen) {
                        aAlpa = ALPA_gesehen;
                    } else if (m_HelpTool_gesehen) {
                        aAlpa = ALPA_Gruppe_gesehen;
                    }
                    break;
                case 2:
                    if (m_HelpTool_gesehen) {
                        aAlpa = ALPA_gesehen;
                    } else if (m_HelpETS_gesehen) {
                        aAlpa = ALPA_Gruppe_gesehen;
                    }
                    break;

                case 3:
                    // The second pair stays at 0.1 until the ETS or Tool video has been watched,
                    // whatever its own flags say.
                    if (m_HelpETS_gesehen || m_HelpTool_gesehen) {
                        if (m_HelpOhneVorlage_gesehen) {
                            aAlpa = ALPA_gesehen;
                        } else if (m_HelpMitVorlage_gesehen) {
                            aAlpa = ALPA_Gruppe_gesehen;
                        }
                    } else {
                        aAlpa = ALPA_Gruppe_noch_zu_sehen;
                    }
                    break;

                case 4:
                    if (m_HelpETS_gesehen || m_HelpTool_gesehen) {
                        if (m_HelpMitVorlage_gesehen) {
                            aAlpa = ALPA_gesehen;
                        } else if (m_HelpOhneVorlage_gesehen) {
                            aAlpa = ALPA_Gruppe_gesehen;
                        }
                    } else {
                        aAlpa = ALPA_Gruppe_noch_zu_sehen;
                    }
                    break;
            }
        } else {
            aAlpa = 0.0f;
        }
        return aAlpa;
    }

    private void showEtsVideo(View aV) {
        String aMediaurl = getString(R.string.text_splash_Seite1_Help_Video_ETS);
        // The flag is set before playback, so when completion calls changeAlpa(false) this button
        // already shows as watched.
        m_HelpETS_gesehen = true;
        showVideo(aMediaurl);
    }

    private void showToolVideo(View aV) {
        String aMediaurl = getString(R.string.text_splash_Seite1_Help_Video_Tool);
        m_HelpTool_gesehen = true;
        showVideo(aMediaurl);
    }


    private void showOhneVorlageVideo(View aV) {
        String aMediaurl = getString(R.string.text_splash_Seite1_und_Seite_5_Help_Video_ohne_Vorlage);
        m_HelpOhneVorlage_gesehen = true;
        showVideo(aMediaurl);
    }



    private void showMitVorlageVideo(View aV) {
        String aMediaurl = getString(R.string.text_splash_Seite1_und_Seite_5_Help_Video_mit_Vorlage);
        m_HelpMitVorlage_gesehen = true;
        showVideo(aMediaurl);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_seite1);


        // Must be assigned before the showVideo call below, which dereferences videoView.
        videoView = findViewById(R.id.videoViewHelp_Seite1);

        //----------------------------------//

        ImageButton aButtonHelp = findViewById(R.id.ImageButtonButtonHelpETS_Seite1);
        aButtonHelp.setOnClickListener(aVi -> showEtsVideo(aVi));

        //----------------------------------//

        aButtonHelp = findViewById(R.id.ImageButtonButtonHelpTool_Seite1);
        aButtonHelp.setOnClickListener(aVi -> showToolVideo(aVi));

        //----------------------------------//

        aButtonHelp =  findViewById(R.id.ImageButtonButtonOhneVorlage_Seite1);
        aButtonHelp.setOnClickListener(aVi -> showOhneVorlageVideo(aVi));

        //----------------------------------//

        aButtonHelp =  findViewById(R.id.ImageButtonButtonMitVorlage_Seite1);
        aButtonHelp.setOnClickListener(aVi -> showMitVorlageVideo(aVi));

        //----------------------------------//

        String aMediaurl = getString(R.string.text_splash_Seite1_Help_Video);
        // The intro video sets no flag; after it ends, buttons 1 and 2 show at 1.0 and buttons 3
        // and 4 at 0.1.
        showVideo(aMediaurl);
    }

    private void startVideoPlayback(MediaPlayer mediaPlayer) {
        // start the video
        videoView.start();
    }

    private void onVideoCompleted(MediaController mc, MediaPlayer mediaPlayer) {
        changeAlpa(false);
        mc.hide();
    }

    private void showVideo(String aMediaurl) {
        // Each call creates its own controller; the hide override only delegates to the
        // superclass.
        MediaController mc = new MediaController(this) {
            @Override
            public void hide() {
                super.hide();
            }
        };
        mc.setAnchorView(videoView);
        mc.setMediaPlayer(videoView);

        Uri video = Uri.parse(aMediaurl);
        videoView.setVideoURI(video);
        videoView.setMediaController(mc);

        // Buttons are hidden before the listeners are registered, so they stay hidden until the
        // completion callback runs.
        changeAlpa(true);

        // Playback starts only once the media is prepared, not directly after setVideoURI.
        videoView.setOnPreparedListener(mediaPlayer -> startVideoPlayback(mediaPlayer));
        // The lambda captures this call's controller so that the same instance is hidden when the
        // video ends.
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mc, mediaPlayer));
    }
}
