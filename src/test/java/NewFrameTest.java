/*
 * Tests the fraction-comparison frame end to end: each test sets the system properties the frame
 * reads, builds it, clicks its labels and buttons on the Swing event thread, and polls its fields
 * from the test thread until the expected state appears. A component counts as shown when its x is
 * at least zero and its width positive, and as hidden when it sits at a negative x or has zero
 * width. Results are checked in the per-user history file, one "tries,successes" line for each of
 * six slots, so every test uses its own usr number to keep files apart. One test instead runs the
 * program in a separate JVM and checks its merged output for the six start values.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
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

  /**
   * The properties must be set before the constructor runs, because the frame reads them as it is
   * built; deleting the file first makes each test start with no stored history.
   */
  void start(int usr){
    System.setProperty("fromwhereLoader", "7");
    System.setProperty("usr", Integer.toString(usr));
    historyFile = new File("Files/HData3/history" + usr + ".txt");
    historyFile.delete();
    frame = new NewFrame();
  }

  @AfterEach
  void end(){
    // The null checks cover a constructor that throws: historyFile is already set by then, but
    // frame is not.
    if (frame != null){frame.dispose();}
    if (historyFile != null){historyFile.delete();}
  }

  static void onEdt(Runnable r){
    // invokeAndWait blocks until the task has run on the event thread, so callers see its effects
    // at once; its checked exceptions become an AssertionError that fails the test. It throws an
    // Error if called from the event thread itself.
    try {SwingUtilities.invokeAndWait(r);} catch (Exception e) {throw new AssertionError(e);}
  }

  static void click(JComponent c){
    onEdt(() -> {
      // Buttons go through doClick so their action listeners fire; labels have no actions, so they
      // get a synthetic MOUSE_CLICKED at (1,1) with click count 1 for their mouse listeners.
      if (c instanceof AbstractButton){((AbstractButton) c).doClick();}
      else {c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));}
    });
  }

  static void until(BooleanSupplier condition){
    // Polls every 20 ms and fails with "timed out" after 10 seconds; the condition is read on the
    // test thread, not the event thread.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()){
      assertTrue(System.currentTimeMillis() < end, "timed out");
      try {Thread.sleep(20);} catch (InterruptedException e) {throw new AssertionError(e);}
    }
  }

  /** Sound off, the given cases ticked, PLAY, and the opening instructions closed. */
  void firstExercise(int usr, int... cases){
    start(usr);
    // circle2Label turns sound off (the sound test asserts this), so the run skips the prompt's
    // pause.
    click(frame.circle2Label);
    for (int c : cases){click(frame.sellectLabel[c]);}
    click(frame.playb);
    // firsttime turning false marks the first exercise as set up, after which the opening
    // instructions can be closed.
    until(() -> !frame.firsttime);
    click(frame.exitinstructionsb);
  }

  void writeHistory(String text) throws Exception {
    // start only deleted the file, and its folder may not exist yet.
    historyFile.getParentFile().mkdirs();
    Files.write(historyFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * One click on a help arrow once it is enabled, then waits for the step to show and for the
   * steps that pause 300 ms to end: they read the step number again after the pause.
   */
  static void step(AbstractButton arrow, BooleanSupplier done){
    until(arrow::isEnabled);
    click(arrow);
    until(done);
    // The 400 ms sleep outlasts the steps' 300 ms pause, so the next click cannot land while a
    // step is still reading its number.
    try {Thread.sleep(400);} catch (InterruptedException e) {throw new AssertionError(e);}
  }

  void nextExercise(){
    click(frame.playb);
    // The first answer label turning blue is taken as the sign that the new pair is ready to
    // answer.
    until(() -> frame.textbuttonLabel[1].getForeground().equals(Color.blue));
  }

  /** Clicks the right or a wrong answer label for the pair, found by cross multiplication. */
  void answer(boolean right){
    int left = frame.fractionnumerator[1] * frame.fractiondenominator[2];
    int other = frame.fractionnumerator[2] * frame.fractiondenominator[1];
    // Cross multiplication picks the label: 1 when the first fraction is larger, 2 when equal, 3
    // when smaller. For 3/4 and 5/6, left = 18 and other = 20, so i = 3.
    int i = left > other ? 1 : left == other ? 2 : 3;
    // i % 3 + 1 maps 1 to 2, 2 to 3 and 3 to 1, so a wrong click always differs from the right
    // one; with i = 3 the wrong label is 1.
    click(frame.textbuttonLabel[right ? i : i % 3 + 1]);
    // A right answer is done once PLAY is enabled again; a wrong one only once the frame leaves
    // its wait state.
    until(right ? () -> frame.playb.isEnabled() : () -> !frame.wait);
  }

  /** The history file's line for slot i, 1..6. */
  String slot(int i) throws Exception {
    // Slot 1 is the file's first line; a file with fewer than i lines throws
    // IndexOutOfBoundsException.
    return Files.readAllLines(historyFile.toPath()).get(i - 1);
  }

  @Test
  void startShowsTheChoicesScreen(){
    start(9001);
    for (int i=1;i<5;i++){
      assertTrue(frame.sellectLabel[i].getX() >= 0 && frame.sellectLabel[i].getWidth() > 0);
      assertTrue(frame.textsellectLabel[i].getX() >= 0 && frame.textsellectLabel[i].getWidth() > 0);
    }
    // PLAY starts disabled because no case is ticked yet.
    assertFalse(frame.playb.isEnabled());
    assertTrue(frame.exitb.getWidth() > 0 && frame.circle1Label.getWidth() > 0 && frame.circle2Label.getWidth() > 0);
    assertTrue(frame.historyb.getX() >= 0 && frame.newhistoryb.getX() >= 0);
  }

  @Test
  void leaveStartsTheLoaderWithTheSameValues() throws Exception {
    String java = System.getProperty("java.home") + "/bin/java";
    // Run as a separate JVM with fromwhereLoader=0; stderr is merged into stdout so one stream
    // holds all output.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        "-Dlvl=2", "-Dcase=3", "-Dpage=4", "-Dchoice=5", "-DfromwhereLoader=0", "-Dusr=6", "Hfractions3")
        .redirectErrorStream(true).start();
    // readAllBytes returns only when every process writing to the pipe has closed it, including
    // any process the child starts with inherited output.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor());
    assertTrue(out.contains("lvl=2 case=3 page=4 choice=5 fromwhereLoader=0 usr=6"), out);
  }

  @Test
  void generalCaseEndsWhenThePupilLeavesIt() throws Exception {
    firstExercise(9014, 4);
    // Case 4 draws one of the other cases; the draw is read here to find its slot.
    int c = frame.thesellection;
    answer(true);
    // While case 4 is played, a drawn case c is stored in slot 3 + c, so slots 4 to 6 hold the
    // same cases played inside case 4.
    assertEquals("1,1", slot(3 + c));
    click(frame.homeb);
    click(frame.sellectLabel[4]);
    click(frame.sellectLabel[1]);
    nextExercise();
    assertEquals(1, frame.thesellection);
    answer(true);
    // With only case 1 ticked, the try goes to slot 1, not slot 4.
    assertEquals("1,1", slot(1));
  }

  @Test
  void tickBoxesChooseTheCases(){
    start(9002);
    click(frame.sellectLabel[2]);
    assertSame(frame.tickIcon, frame.sellectLabel[2].getIcon());
    assertTrue(frame.playb.isEnabled() && frame.historyb.isEnabled());
    click(frame.sellectLabel[3]);
    click(frame.sellectLabel[2]);
    assertSame(frame.nottickIcon, frame.sellectLabel[2].getIcon());
    // PLAY stays enabled while at least one case is ticked; unticking the last one disables it,
    // while the history button stays enabled.
    assertTrue(frame.playb.isEnabled());
    click(frame.sellectLabel[3]);
    assertFalse(frame.playb.isEnabled());
    assertTrue(frame.historyb.isEnabled());
  }

  @Test
  void soundOffSkipsTheTeacherPrompt(){
    start(9003);
    click(frame.circle2Label);
    assertFalse(frame.withsound);
    click(frame.circle1Label);
    assertTrue(frame.withsound);
    click(frame.circle2Label);
    click(frame.sellectLabel[1]);
    long started = System.currentTimeMillis();
    click(frame.playb);
    until(() -> !frame.firsttime);
    // Under 3 seconds from PLAY to the first exercise is taken as proof that the prompt's pause
    // was skipped.
    assertTrue(System.currentTimeMillis() - started < 3000, "the prompt's pause was taken");
  }

  @Test
  void playShowsThePairAndTheOpeningInstructions(){
    start(9004);
    // Case 2 gives both fractions the same numerator, which the check on the two numerator labels
    // relies on.
    click(frame.sellectLabel[2]);
    click(frame.playb);
    until(() -> frame.lineLabel[1].getText().equals("These instructions are presented only in the first exercise."));
    assertEquals(Integer.toString(frame.fractionnumerator[1]), frame.numeratorLabel1[1].getText());
    assertEquals(Integer.toString(frame.fractiondenominator[2]), frame.denominatorLabel2[1].getText());
    assertEquals(frame.numeratorLabel1[1].getText(), frame.numeratorLabel2[1].getText());
    assertTrue(frame.numeratorLabel2[1].getX() >= 0 && frame.wallPanelLabel.getWidth() > 0);
    // The choice boxes move off screen once the exercise shows.
    assertTrue(frame.sellectLabel[1].getX() < 0);
  }

  @Test
  void answerMarksAndStoresTheTry() throws Exception {
    firstExercise(9005, 2);
    answer(true);
    assertSame(frame.compareIconG, frame.compareLabel.getIcon());
    assertEquals("1,1", slot(2));
    // After an answer the pair's labels are moved to x = -1000.
    assertEquals(-1000, frame.numeratorLabel1[1].getX());
    nextExercise();
    answer(false);
    assertSame(frame.compareIconR, frame.compareLabel.getIcon());
    // A wrong try adds to tries only, so slot 2 goes from "1,1" to "2,1".
    assertEquals("2,1", slot(2));
  }

  @Test
  void nextExerciseAndHome(){
    firstExercise(9006, 1);
    int denominator = frame.fractiondenominator[1];
    answer(true);
    nextExercise();
    assertNotEquals(Integer.toString(denominator), frame.denominatorLabel1[1].getText());
    assertTrue(frame.denominatorLabel1[1].getX() >= 0);
    answer(true);
    click(frame.homeb);
    assertSame(frame.tickIcon, frame.sellectLabel[1].getIcon());
    assertTrue(frame.sellectLabel[1].getX() >= 0 && frame.playb.isEnabled());
    // Home shows the choices again with the earlier tick kept, and hides itself by zero width.
    assertEquals(0, frame.homeb.getWidth());
  }

  @Test
  void instructionsOpenAndClose(){
    firstExercise(9007, 1);
    click(frame.instructions1b);
    until(() -> !frame.wait && frame.lineLabel[1].getText().equals("For help click on one of the teachers."));
    click(frame.exitinstructionsb);
    assertEquals("", frame.lineLabel[1].getText());
    assertEquals(0, frame.instructionsLabel.getWidth());
  }

  @Test
  void teacherOneDrawsTheRectangles(){
    firstExercise(9008, 1);
    click(frame.teacher1b);
    until(() -> frame.rectangleLabel[2].getWidth() > 0 && frame.lineLabel[10].getWidth() > 0);
    click(frame.instructions2b);
    until(() -> !frame.wait && frame.lineLabel[1].getText().startsWith("To find what part of the rectangle"));
    int[] n = frame.fractionnumerator, d = frame.fractiondenominator;
    for (int row = 1; row < 3; row++){
      int r = row;
      // row is copied into the effectively final r for the lambdas. The d - 1 vertical lines,
      // indices 1 to d - 1, cut the rectangle into d parts, so index d stays at zero width.
      step(frame.gob, () -> frame.verticallineLabel[d[r] - 1][r].getWidth() > 0);
      assertEquals(0, frame.verticallineLabel[d[r]][r].getWidth());
      step(frame.gob, () -> frame.shadeLabel[r].getWidth() > 0);
      // The shaded share of the rectangle's width must be n / d within 0.02: for 3/4 the shade
      // spans three quarters of the rectangle.
      assertEquals((double) n[r] / d[r], (double) frame.shadeLabel[r].getWidth() / frame.rectangleLabel[r].getWidth(), 0.02);
    }
    until(() -> frame.textexplainLabel1[1].getText().contains("the same denominator"));
    click(frame.exithelpb);
    assertEquals(0, frame.baseLabel.getWidth());
    assertEquals(0, frame.rectangleLabel[1].getWidth());
  }

  @Test
  void teacherTwoGivesTheRule(){
    firstExercise(9009, 1);
    click(frame.teacher2b);
    until(() -> !frame.wait && frame.lineLabel[1].getText().startsWith("Fractions have the same denominator."));
  }

  @Test
  void historyShowsRowsAndBars() throws Exception {
    start(9010);
    // Slots hold "tries,successes", and the labels show successes over tries, so "4,3" reads
    // "3/4".
    writeHistory("4,3\n2,2\n0,0\n0,0\n0,0\n1,0\n");
    click(frame.sellectLabel[1]);
    click(frame.historyb);
    for (int i=1;i<7;i++){assertTrue(frame.numsuccessLabel[i].getX() >= 0 && frame.historyLabel[i].getX() >= 0);}
    assertEquals("3/4", frame.numsuccessLabel[1].getText());
    assertEquals(Color.red, frame.triesPanel[1].getBackground());
    // The green part's width over the whole bar is successes / tries: 3 / 4 = 0.75. The test
    // expects red for 3 of 4 and 0 of 1, yellow for 2 of 2.
    assertEquals(0.75, (double) frame.successPanel[1].getWidth() / frame.triesPanel[1].getWidth(), 0.02);
    assertEquals("2/2", frame.numsuccessLabel[2].getText());
    assertEquals(Color.yellow, frame.triesPanel[2].getBackground());
    assertEquals(frame.triesPanel[2].getWidth(), frame.successPanel[2].getWidth());
    assertEquals("0/0", frame.numsuccessLabel[3].getText());
    // With no tries the success bar is off screen rather than drawn at zero width.
    assertTrue(frame.successPanel[3].getX() < 0);
    assertEquals("0/1", frame.numsuccessLabel[6].getText());
    assertEquals(Color.red, frame.triesPanel[6].getBackground());
    assertEquals(0, frame.successPanel[6].getWidth());
  }

  @Test
  void clearHistoryZeroesTheCounts() throws Exception {
    start(9011);
    writeHistory("4,3\n2,2\n1,1\n5,0\n3,3\n1,0\n");
    click(frame.sellectLabel[1]);
    click(frame.historyb);
    click(frame.newhistoryb);
    // Clearing hides the rows; opening the history again shows all six slots as "0,0".
    assertTrue(frame.numsuccessLabel[1].getX() < 0);
    click(frame.historyb);
    for (int i=1;i<7;i++){assertEquals("0/0", frame.numsuccessLabel[i].getText());}
  }

  @Test
  void historyFileKeepsTriesAndSuccessesPerSlot() throws Exception {
    start(9013);
    for (int i=1;i<7;i++){frame.tries[i]=i+2; frame.successes[i]=i;}
    // The file gets one "tries,successes" line per slot, slots 1 to 6 in order.
    frame.writeHistoryFile(7);
    assertEquals(List.of("3,1", "4,2", "5,3", "6,4", "7,5", "8,6"), Files.readAllLines(historyFile.toPath()));
    Arrays.fill(frame.tries, 0);
    Arrays.fill(frame.successes, 0);
    // Reading runs on the event thread and must restore the counts the write stored.
    onEdt(frame::readHistoryFile);
    for (int i=1;i<7;i++){assertEquals(i+2, frame.tries[i]); assertEquals(i, frame.successes[i]);}
  }

  @Test
  void historyFileStartsZeroedAndSkipsBlankLines() throws Exception {
    start(9020);
    // The first pass has no file, the second an empty one; both must reset all counts from 7 to 0.
    for (String missingThenEmpty : new String[] {null, ""}){
      if (missingThenEmpty != null){writeHistory(missingThenEmpty);}
      Arrays.fill(frame.tries, 7);
      Arrays.fill(frame.successes, 7);
      onEdt(frame::readHistoryFile);
      for (int i=1;i<7;i++){assertEquals(0, frame.tries[i]); assertEquals(0, frame.successes[i]);}
      // Reading with no counts in the file writes zeroed lines back, so slot 1 then reads "0,0".
      assertEquals("0,0", slot(1));
    }
    // Blank lines are skipped, so "2,1" fills slot 1 and "3,3" slot 2.
    writeHistory("\n2,1\n\n3,3\n");
    onEdt(frame::readHistoryFile);
    assertEquals(2, frame.tries[1]);
    assertEquals(1, frame.successes[1]);
    assertEquals(3, frame.tries[2]);
    assertEquals(3, frame.successes[2]);
  }

  @Test
  void fractionsFollowTheirCase(){
    start(9021);
    int[] n = frame.fractionnumerator, d = frame.fractiondenominator;
    for (int c = 1; c < 4; c++){
      frame.thesellection = c;
      for (int k = 0; k < 300; k++){
        frame.definethefractions();
        // Every fraction is proper with denominator at most 10: 1 <= n < d <= 10.
        for (int i=1;i<3;i++){assertTrue(1 <= n[i] && n[i] < d[i] && d[i] <= 10, n[i] + "/" + d[i]);}
        // Case 1 shares one denominator of at least 3 with different numerators; case 2 shares the
        // numerator with different denominators.
        if (c == 1){assertTrue(d[1] == d[2] && d[1] >= 3 && n[1] != n[2]);}
        if (c == 2){assertTrue(n[1] == n[2] && d[1] != d[2]);}
        if (c == 3){
          assertTrue(d[1] != d[2] && d[1] >= 3 && d[2] >= 3);
          // Case 3 gives different denominators of at least 3 and values at most 0.2 apart, and
          // must not repeat the previous pair, which the test copies into the previous arrays
          // itself after each draw.
          assertTrue(Math.abs((float) n[1] / d[1] - (float) n[2] / d[2]) <= 0.2);
          assertFalse(Arrays.equals(n, frame.previousfractionnumerator) && Arrays.equals(d, frame.previousfractiondenominator));
        }
        for (int i=1;i<3;i++){frame.previousfractionnumerator[i]=n[i]; frame.previousfractiondenominator[i]=d[i];}
      }
    }
  }

  @Test
  void answerCheckStoresOnlyCleanSuccesses() throws Exception {
    firstExercise(9022, 3);
    frame.fractionnumerator[1]=1; frame.fractiondenominator[1]=3;
    frame.fractionnumerator[2]=2; frame.fractiondenominator[2]=6;
    // The float values are set along with the integer parts so that every field describing the
    // pair agrees on 1/3 and 2/6.
    frame.fraction1=(float)1/3;
    frame.fraction2=(float)2/6;
    // Label 2 is the "equal" answer, right for 1/3 and 2/6, so the compare icon turns green at
    // once.
    click(frame.textbuttonLabel[2]);
    assertSame(frame.compareIconG, frame.compareLabel.getIcon());
    until(() -> frame.playb.isEnabled());
    assertEquals("1,1", slot(3));
    nextExercise();
    answer(false);
    answer(true);
    // A right answer after a wrong one on the same pair adds no success: the slot stays "2,1".
    assertEquals("2,1", slot(3));
    nextExercise();
    click(frame.teacher1b);
    until(() -> frame.lineLabel[10].getWidth() > 0);
    click(frame.exithelpb);
    answer(true);
    // After a teacher's help the right answer adds neither a try nor a success, so the slot stays
    // "2,1".
    assertEquals("2,1", slot(3));
  }

  @Test
  void neverTriedCaseIsDrawnMostOften() throws Exception {
    start(9023);
    // Cases 1 and 2 always right and tried as often, partly in the general case; case 3 never.
    writeHistory("2,2\n1,1\n0,0\n1,1\n2,2\n0,0\n");
    int threes = 0;
    for (int k = 0; k < 300; k++){
      frame.definethesellection();
      if (frame.thesellection == 3){threes++;}
    }
    // Over 300 draws the never-tried case 3 must come up more than 210 and fewer than 262 times,
    // about 70% to 87%.
    assertTrue(threes > 210 && threes < 262, "case 3 drawn " + threes + " times in 300");
  }

  @Test
  void teacherTwoFindsTheCommonDenominator(){
    firstExercise(9024, 3);
    // 3/4 and 5/6 need a common multiple beyond 6, which exercises the step that looks for a new
    // multiple.
    frame.fractionnumerator[1]=3; frame.fractiondenominator[1]=4;
    frame.fractionnumerator[2]=5; frame.fractiondenominator[2]=6;
    click(frame.teacher2b);
    step(frame.go2b, () -> frame.lineLabel[1].getText().startsWith("We will write fractions"));
    step(frame.go2b, () -> "1 x 6 = 6".equals(frame.texthelpLabel[2].getText()));
    // 6 is not divisible by 4, so a new multiple is needed; the factor 2 gives 12.
    step(frame.go2b, () -> frame.newmultipleisneeded);
    assertEquals(2, frame.thefactor);
    step(frame.go2b, () -> !frame.newmultipleisneeded && frame.textexplainLabel1[1].getText().contains("can be divided"));
    step(frame.go2b, () -> "5x2".equals(frame.numeratorLabel3[2].getText()));
    step(frame.go2b, () -> "3x3".equals(frame.numeratorLabel3[1].getText()));
    // Multiplying by 12 / 4 = 3 and 12 / 6 = 2 turns the pair into 9/12 and 10/12.
    step(frame.go2b, () -> "12".equals(frame.denominatorLabel3[4].getText()));
    assertEquals("9", frame.numeratorLabel3[3].getText());
    assertEquals("12", frame.denominatorLabel3[3].getText());
    assertEquals("10", frame.numeratorLabel3[4].getText());
    click(frame.exithelpb);
    // Leaving help and calling the teacher again offers the second method through go3b.
    click(frame.teacher2b);
    step(frame.go3b, () -> frame.lineLabel[1].getText().startsWith(" We will write fractions"));
    step(frame.go3b, () -> frame.lineLabel[2].getText().startsWith("fraction with the denominator of the second"));
    step(frame.go3b, () -> "3x6".equals(frame.numeratorLabel3[1].getText()));
    step(frame.go3b, () -> frame.lineLabel[2].getText().startsWith("fraction with the denominator of the first"));
    step(frame.go3b, () -> "5x4".equals(frame.numeratorLabel3[2].getText()));
    // The crosswise method multiplies by the other denominator: 3x6 = 18, 5x4 = 20, over 4x6 = 24.
    step(frame.go3b, () -> "24".equals(frame.denominatorLabel3[4].getText()));
    assertEquals("18", frame.numeratorLabel3[3].getText());
    assertEquals("24", frame.denominatorLabel3[3].getText());
    assertEquals("20", frame.numeratorLabel3[4].getText());
  }
}
