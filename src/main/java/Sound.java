import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays wav files. The callers sleep for the sound's length themselves.
 */
class Sound
{
  /**
   * Starts playing the file and returns at once. When the file can't be read or no audio line is
   * available, it prints one line to stderr and returns normally.
   */
  public static void play(String file){
    try {
      Clip clip = AudioSystem.getClip();
      clip.open(AudioSystem.getAudioInputStream(new File(file)));
      clip.addLineListener(e -> {if (e.getType() == LineEvent.Type.STOP){clip.close();}});
      clip.start();
    } catch (Exception e) {
      System.err.println("Sound: can't play " + file + ": " + e);
    }
  }
}
