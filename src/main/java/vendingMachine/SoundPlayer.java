package vendingMachine;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * plays a wav file; where the file can't be read or no sound line can be had,
 * it says so in one line and returns
 */
public class SoundPlayer {

    /**
     * clip.start does not wait for the sound to end, so play returns while it is still playing.
     */
    public void play(String audioFilePath) {
        try {
            AudioInputStream audioStream = AudioSystem.getAudioInputStream(new File(audioFilePath));
            Clip clip = AudioSystem.getClip();
            clip.open(audioStream);
            clip.start();
        } catch (Exception e) {
            System.err.println("no sound for " + audioFilePath + ": " + e.getMessage());
        }
    }
}
