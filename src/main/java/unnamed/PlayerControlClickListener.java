/*
 * Links a PlayerControls view to its player: button clicks become player actions or settings
 * popups, popup dismissal restarts the hide timer, and batched player events refresh the matching
 * parts of the view. onClick drops clicks when no player is attached, restarts the hide timer,
 * then matches the clicked view against each button by reference; player actions run only when
 * isCommandAvailable allows their command number. In onEvents code 13 is in every check, so it
 * refreshes everything. The other player callbacks have empty bodies.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public final class PlayerControlClickListener implements PlayerListener, View.OnClickListener, PopupWindow.OnDismissListener {

    public final PlayerControls controlView;

    public PlayerControlClickListener(PlayerControls controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onClick(View view) {
        // Without a player nothing happens, not even the timer restart.
        if (controlView.player == null) {
            return;
        }

        // Each handled click keeps the controls on screen; the settings branches below then cancel
        // the timer so the controls stay up while a popup is open, and onDismiss restarts it.
        controlView.hideController.restartHideTimer();
        if (controlView.nextButton == view) {
            // These branches cast the player to PlaybackEngine, so it must be one; play/pause
            // instead passes it uncast.
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            // Next and previous only check their command, 9 or 7, before seeking, with no
            // playback-state check as fast forward has.
            if (player.isCommandAvailable(9)) {
                player.seekToNext();
            }
        } else if (controlView.previousButton == view) {
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            if (player.isCommandAvailable(7)) {
                player.seekToPrevious();
            }
        } else if (controlView.fastForwardButton == view) {
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            // Skipped when the playback state is 4 or command 12 is unavailable.
            if (player.getPlaybackState() != 4 && player.isCommandAvailable(12)) {
                // Each state-changing branch calls verifyApplicationThread before reading the
                // engine's fields.
                player.verifyApplicationThread();
                long incrementMs = player.seekForwardIncrementMs;
                long positionMs = player.getCurrentPosition() + incrementMs;
                long durationMs = player.getDuration();
                // Target is position plus increment, capped at the duration unless that is
                // -9223372036854775807L, and floored at 0: position 58000, increment 15000,
                // duration 60000 gives 60000; with that duration value it gives 73000.
                player.seekTo(Math.max(durationMs != -9223372036854775807L ? Math.min(positionMs, durationMs) : positionMs, 0L),
                        player.getCurrentMediaItemIndex(), false);
            }
        } else if (controlView.rewindButton == view) {
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            if (player.isCommandAvailable(11)) {
                player.verifyApplicationThread();
                // Negating the back increment reuses the forward formula; position 3000 with
                // increment 10000 gives -7000, which the floor raises to 0.
                long incrementMs = -player.seekBackIncrementMs;
                long positionMs = player.getCurrentPosition() + incrementMs;
                long durationMs = player.getDuration();
                player.seekTo(Math.max(durationMs != -9223372036854775807L ? Math.min(positionMs, durationMs) : positionMs, 0L),
                        player.getCurrentMediaItemIndex(), false);
            }
        } else if (controlView.playPauseButton == view) {
            // Play/pause decisions, including the suppressed-playback case, are left to
            // PlaybackUtil with this view's showPlayButtonIfSuppressed setting.
            PlaybackUtil.handlePlayPauseButtonAction(controlView.player, controlView.showPlayButtonIfSuppressed);
        } else if (controlView.repeatToggleButton == view) {
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            if (player.isCommandAvailable(15)) {
                player.verifyApplicationThread();
                int currentMode = player.repeatMode;
                // The next mode is chosen from the modes this view allows the toggle to cycle
                // through.
                int newMode = RepeatModes.getNextRepeatMode(currentMode, controlView.repeatToggleModes);
                player.setRepeatMode(newMode);
            }
        } else if (controlView.shuffleButton == view) {
            PlaybackEngine player = (PlaybackEngine) controlView.player;
            if (player.isCommandAvailable(14)) {
                player.verifyApplicationThread();
                boolean shuffleModeEnabled = !player.shuffleModeEnabled;
                ListenerSet playerInfoChangePublisher = player.listeners;

                player.verifyApplicationThread();
                // On a change the field is set first, then the internal player is told via handler
                // message 12 with 1 or 0, event 9 is queued, available commands are updated, and
                // flushEvents delivers queued events last so listeners see the finished state.
                if (player.shuffleModeEnabled != shuffleModeEnabled) {
                    player.shuffleModeEnabled = shuffleModeEnabled;
                    player.internalPlayer.handler.obtainMessage(12, shuffleModeEnabled ? 1 : 0, 0).sendToTarget();
                    playerInfoChangePublisher.queueEvent(
                            9, new ListenerEvent(shuffleModeEnabled, 0));
                    player.updateAvailableCommands();
                    playerInfoChangePublisher.flushEvents();
                }
            }
        } else if (controlView.settingsButton == view) {
            // The settings, speed, audio and subtitle buttons each open the popup with their own
            // adapter, anchored to the clicked button.
            controlView.hideController.cancelHideTimer();
            controlView.displaySettingsWindow(controlView.settingsAdapter, controlView.settingsButton);
        } else if (controlView.playbackSpeedButton == view) {
            controlView.hideController.cancelHideTimer();
            controlView.displaySettingsWindow(controlView.playbackSpeedAdapter, controlView.playbackSpeedButton);
        } else if (controlView.audioTrackButton == view) {
            controlView.hideController.cancelHideTimer();
            controlView.displaySettingsWindow(controlView.audioTrackAdapter, controlView.audioTrackButton);
        } else if (controlView.subtitleButton == view) {
            controlView.hideController.cancelHideTimer();
            controlView.displaySettingsWindow(controlView.textTrackAdapter, controlView.subtitleButton);
        }
    }

    @Override
    public void onDismiss() {
        // Restarting only when needToHideBars is set leaves the timer cancelled otherwise.
        if (controlView.needToHideBars) {
            controlView.hideController.restartHideTimer();
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onCues(List cues) {
    }

    @Override
    public void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onAvailableCommandsChanged(PlayerCommands availableCommands) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public void onEvents(PlayerEvents events) {
        // Checks are independent, so one batch can trigger several updates, e.g. codes 8 and 9
        // refresh repeat, shuffle and navigation.
        if (events.containsAny(4, 5, 13)) {
            controlView.updatePlayPauseButton();
        }
        if (events.containsAny(4, 5, 7, 13)) {
            controlView.updateProgress();
        }
        if (events.containsAny(8, 13)) {
            controlView.updateRepeatModeButton();
        }
        if (events.containsAny(9, 13)) {
            controlView.updateShuffleButton();
        }
        if (events.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            controlView.updateNavigation();
        }
        if (events.containsAny(11, 0, 13)) {
            // Timeline refresh shares codes 11 and 0 with navigation, so those events update both.
            controlView.updateTimeline();
        }
        if (events.containsAny(12, 13)) {
            controlView.updatePlaybackSpeedList();
        }
        if (events.containsAny(2, 13)) {
            controlView.updateTrackLists();
        }
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onCueGroup(CueGroup cueGroup) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override
    public void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
    }

    @Override
    public void onDiscontinuity(int reason) {
    }
}
