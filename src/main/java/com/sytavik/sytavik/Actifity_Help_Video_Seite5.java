/*
 * Plays help videos and dims two help buttons by which of the two template videos, without and
 * with a template, has been watched. onCreate wires the two image buttons to handlers that set
 * their watched flag and call showVideo, then starts an initial video from the Tool video string
 * resource. showVideo builds a new MediaController, loads the URI, hides and disables the buttons
 * through changeAlpa(true), and registers listeners. Those listeners start playback when the video
 * is prepared and call changeAlpa(false) on completion. changeAlpa recomputes the button alphas
 * from the flags via getAlphaVideo.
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

public class Actifity_Help_Video_Seite5 extends AppCompatActivity {

    /**
     * Watched flags; only the without-template and with-template flags are set by handlers in this
     * class, just before their video starts.
     */
    boolean m_HelpETS_gesehen = false;
    boolean m_HelpTool_gesehen = false;
    boolean m_HelpOhneVorlage_gesehen = false;
    boolean m_HelpMitVorlage_gesehen = false;

    /**
     * Alpha levels are 0.2 for a button whose own video was watched and 0.6 when only the other
     * button's video was watched; otherwise a button keeps 1.0.
     */
    private final float ALPA_gesehen = 0.2f;
    private final float ALPA_Gruppe_gesehen = 0.6f;
    private final float ALPA_Gruppe_noch_zu_sehen = 0.1f;

    VideoView videoView;


    /**
     * While playing, both buttons are disabled at alpha 0, the button group fades out over 4 s and
     * the video view fades in over 4 s. Afterwards the buttons get alphas from getAlphaVideo, the
     * group returns to 1 over 4 s and the video view fades to 0 over 2 s.
     */
    private void changeAlpa(boolean aVideoIsPlay) {
        float aAlpa;

        //----------------------------------//

        View aView =  findViewById(R.id.Seite5ButtonHelpOhneVorlage);
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 1);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.Seite5ButtonHelpMitVorlage);
        aAlpa = aVideoIsPlay ? 0.0f : getAlphaVideo(aVideoIsPlay, 2);
        aView.setEnabled(! aVideoIsPlay);
        aView.setAlpha(aAlpa);

        //----------------------------------//

        aView = findViewById(R.id.videoAlleButton_Seite5);
        aAlpa = aVideoIsPlay ? 0.0f : 1.0f;
        aView.animate().alpha(aAlpa).setDuration(4000);

        aView = findViewById(R.id.videoViewHelp_Seite5);
        aAlpa = aVideoIsPlay ? 1.0f : 0.0f;
        aView.animate().alpha(aAlpa).setDuration(aVideoIsPlay ? 4000 : 2000);

    }

    /**
     * changeAlpa passes id 1 for the without-template button and id 2 for the with-template
     * button. Example: after only the with-template video, id 1 gets 0.6 and id 2 gets 0.2; with
     * neither watched, both stay 1.0.
     */
    private float getAlphaVideo(boolean video_run, int aButton_Id) {
        float aAlpa = 1.0f;
        if (!video_run) {
            //----------------------------------//

            switch (aButton_Id) {
                case 1:
                    if (m_HelpOhneVorlage_gesehen) {
                        aAlpa = ALPA_gesehen;
                    } else if (m_HelpMitVorlage_gesehen) {
                        aAlpa = ALPA_Gruppe_gesehen;
                    }
                    break;
                case 2:
                    if (m_HelpMitVorlage_gesehen) {
                        aAlpa = ALPA_gesehen;
                    } else if (m_HelpOhneVorlage_gesehen) {
                        aAlpa = ALPA_Gruppe_gesehen;
                    }
                    break;

                case 3:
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
                        if (m_HelpOhneVorlage_gesehen) {
                            aAlpa = ALPA_gesehen;
                        } else if (m_HelpMitVorlage_gesehen) {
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


    private void showOhneVorlageVideo(View aV) {
        String aMediaurl = getString(R.string.text_splash_Seite1_und_Seite_5_Help_Video_ohne_Vorlage);
        // The flag is set before playback so the completion callback already dims this button.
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
        setContentView(R.layout.activity_video_seite5);


        // Must be assigned before the showVideo call at the end of onCreate, which uses videoView.
        videoView = findViewById(R.id.videoViewHelp_Seite5);


        //----------------------------------//

        ImageButton aButtonHelp =  findViewById(R.id.ImageButtonButtonOhneVorlage_Seite5);
        aButtonHelp.setOnClickListener(aVi -> showOhneVorlageVideo(aVi));

        //----------------------------------//

        aButtonHelp =  findViewById(R.id.ImageButtonButtonMitVorlage_Seite5);
        aButtonHelp.setOnClickListener(aVi -> showMitVorlageVideo(aVi));

        //----------------------------------//

        String aMediaurl = getString(R.string.text_splash_Seite1_Help_Video_Tool);
        // This initial video sets no flag, so both buttons return at 1.0 when it ends.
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
        // A new controller is built per video; the hide override just calls the superclass.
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
        // Buttons are hidden before listeners are set and stay hidden until completion.
        changeAlpa(true);

        // Starting waits for the prepared callback, since the media is not ready right after
        // setVideoURI.
        videoView.setOnPreparedListener(mediaPlayer -> startVideoPlayback(mediaPlayer));
        // Captures this call's controller so that exact instance is hidden on completion.
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mc, mediaPlayer));
    }
}
