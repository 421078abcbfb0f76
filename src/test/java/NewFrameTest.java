import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives NewFrame as the loader starts it (fromwhereLoader=7) through its own handlers. Each test
 * has its own usr, so its own history file.
 */
class NewFrameTest
{
  NewFrame frame;
  File historyFile;

  NewFrame start(int usr){
    System.setProperty("fromwhereLoader", "7");
    System.setProperty("usr", Integer.toString(usr));
    historyFile = new File("Files/HData3/history" + usr + ".txt");
    historyFile.delete();
    frame = new NewFrame();
    return frame;
  }

  @AfterEach
  void end(){
    if (frame != null){frame.dispose();}
    if (historyFile != null){historyFile.delete();}
  }

  static void onEdt(Runnable r){
    try {SwingUtilities.invokeAndWait(r);} catch (Exception e) {throw new AssertionError(e);}
  }

  static void click(JComponent c){
    onEdt(() -> {
      if (c instanceof AbstractButton){((AbstractButton) c).doClick();}
      else {c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));}
    });
  }

  static void until(BooleanSupplier condition){
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()){
      assertTrue(System.currentTimeMillis() < end, "timed out");
      try {Thread.sleep(20);} catch (InterruptedException e) {throw new AssertionError(e);}
    }
  }

  /** Sound off, the given cases ticked, PLAY, and the opening instructions closed. */
  void firstExercise(int usr, int... cases){
    start(usr);
    click(frame.circle2Label);
    for (int c : cases){click(frame.sellectLabel[c]);}
    click(frame.playb);
    until(() -> !frame.firsttime);
    click(frame.exitinstructionsb);
  }

  void nextExercise(){
    click(frame.playb);
    until(() -> frame.textbuttonLabel[1].getForeground().equals(Color.blue));
  }

  /** Clicks the right or a wrong answer label for the pair, found by cross multiplication. */
  void answer(boolean right){
    int left = frame.fractionnumerator[1] * frame.fractiondenominator[2];
    int other = frame.fractionnumerator[2] * frame.fractiondenominator[1];
    int i = left > other ? 1 : left == other ? 2 : 3;
    click(frame.textbuttonLabel[right ? i : i % 3 + 1]);
    until(right ? () -> frame.playb.isEnabled() : () -> !frame.wait);
  }

  /** The history file's line for slot i, 1..6. */
  String slot(int i) throws Exception {
    return Files.readAllLines(historyFile.toPath()).get(i - 1);
  }

  @Test
  void startShowsTheChoicesScreen(){
    start(9001);
    for (int i=1;i<5;i++){
      assertTrue(frame.sellectLabel[i].getX() >= 0 && frame.sellectLabel[i].getWidth() > 0);
      assertTrue(frame.textsellectLabel[i].getX() >= 0 && frame.textsellectLabel[i].getWidth() > 0);
    }
    assertFalse(frame.playb.isEnabled());
    assertTrue(frame.exitb.getWidth() > 0 && frame.circle1Label.getWidth() > 0 && frame.circle2Label.getWidth() > 0);
    assertTrue(frame.historyb.getX() >= 0 && frame.newhistoryb.getX() >= 0);
  }

  @Test
  void leaveStartsTheLoaderWithTheSameValues() throws Exception {
    String java = System.getProperty("java.home") + "/bin/java";
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        "-Dlvl=2", "-Dcase=3", "-Dpage=4", "-Dchoice=5", "-DfromwhereLoader=0", "-Dusr=6", "Hfractions3")
        .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor());
    assertTrue(out.contains("lvl=2 case=3 page=4 choice=5 fromwhereLoader=0 usr=6"), out);
  }

  @Test
  void generalCaseEndsWhenThePupilLeavesIt() throws Exception {
    firstExercise(9014, 4);
    int c = frame.thesellection;
    answer(true);
    assertEquals("1,1", slot(3 + c));
    click(frame.homeb);
    click(frame.sellectLabel[4]);
    click(frame.sellectLabel[1]);
    nextExercise();
    assertEquals(1, frame.thesellection);
    answer(true);
    assertEquals("1,1", slot(1));
  }
}
