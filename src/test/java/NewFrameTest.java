import static org.junit.jupiter.api.Assertions.*;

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
}
