/*
 * Runs a Swing exercise in comparing two fractions. A choice screen lets the learner tick which
 * kinds of pair to practise; a room screen then shows a random pair with >, = and < symbols to
 * click, plus two step-by-step help panels. Every position and size is given in a 1366x768 design
 * space and scaled by xpixel and ypixel from adjustscreen, which must run before any layout.
 * Button handlers and mouse clicks start short worker threads that share the frame's fields, and
 * wait blocks new answers and instruction requests while one runs. Each user's tries and successes
 * for six kinds of pair live in a text file of tries,successes lines; it is re-read before and
 * rewritten after every recorded answer, and it also weights which kind the general case picks.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * One window serves both screens. Every widget is created once in the constructor, then shown,
 * hidden and moved with setBounds as the learner switches screens and steps through help.
 */
class NewFrame extends JFrame implements ActionListener
{
  // Application Identifier (APP_ID)
  public static final String APP_ID = "Hfractions3";
  /**
   * HistoryData is an inner class, so this instance reads straight into the frame's own tries,
   * successes and input fields rather than keeping its own copies; readhistory and displayHistory
   * both go through it.
   */
  public final HistoryData history = new HistoryData();

  // passed experiment parameters during initialisation time
  private final int level;
  /**
   * The launch parameters are only passed back unchanged to AppLauncher.returnToEnLoaderAndExit,
   * apart from fromwhereLoader, which also decides at startup whether the exercise runs at all.
   */
  private final int case1;
  private final int page;
  private final int choice;
  private final int fromwhereLoader;
  /**
   * userId picks the history file name, e.g. usr=12 gives HData3/history12.txt, which HistoryData
   * then looks up under Files/.
   */
  private final int userId;
  String filenameSt;

  int counter;
  /**
   * Scale factors set by adjustscreen: screen pixels per design unit, horizontally and vertically.
   */
  float xpixel,ypixel;
  /**
   * xpos, ypos, xwidth and yheight are outputs of findtheposition, and xIconWidth and yIconHeight
   * are outputs of findIconsizes. Each call overwrites them, so each result must be used before
   * the next call.
   */
  int fontSize,xpos,ypos,xwidth,yheight,xIconWidth,yIconHeight,xpinakas,ypinakas,pinakaswidth;
  int pinakasheight,xpainting,ypainting,paintingwidth,paintingheight,xtable1,ytable1,tablewidth,tableheight,xtable2,ytable2;
  int xflowers1, yflowers1,flowers1width, flowers1height,xflowers2,yflowers2, flowers2width, flowers2height;
  int screenW,screenH;
  /**
   * fraction1 and fraction2 hold the current pair's values as floats; the answer check in the
   * mouse handler compares these two, not the integer parts.
   */
  float ratio,fraction1, fraction2;
  /**
   * Thin public wrappers over the history instance. writeHistoryFile passes endSlot through, so an
   * argument of 7 writes slots 1 to 6.
   */
  public void readHistoryFile() {history.readhistoryfile();}
  public void writeHistoryFile(int endSlot) {history.writehistoryfile(endSlot);}
  /**
   * Indexed by the clicked answer symbol 1 to 3, giving the text put into the comparison slot;
   * index 0 stays null.
   */
  String[] stofanswer = new String[4];
  /**
   * Per-kind counters in slots 1 to 6, with slot 0 unused. The history labels show that slots 1 to
   * 3 hold same-denominator, same-numerator and different pairs practised alone, and 4 to 6 the
   * same kinds picked in the general case.
   */
  int[] tries = new int[7];
  int[] successes = new int[7];
  String[] textofline = new String[11];
  /**
   * The current pair sits in slots 1 and 2 as numerator over denominator. The previous arrays keep
   * the last pair so that the next draw can be made to differ from it.
   */
  int[] fractiondenominator=new int[3];
  int[] fractionnumerator=new int[3];
  int[] previousfractiondenominator=new int[3];
  int[] previousfractionnumerator=new int[3];
  /**
   * mcf is the result of findmcf. big and small are the larger and smaller denominator from
   * findmaxmin. gostep1 to gostep3 count arrow clicks in the three help walk-throughs, and
   * thesellection is the kind of pair in play, 1 to 3.
   */
  int mcf, big, small,gostep1, gostep2,gostep3, allsellectedcases, thesellection;
  /**
   * Success ratio per kind from the history, with the value 2 used as a marker for a kind never
   * tried.
   */
  float[] probabilitycorrect =new float[7];
  /**
   * Lottery tickets for definethesellection. Each filled cell holds a kind 1 to 3 and filling
   * starts at index 1; one kind adds at most 22 cells, far below the array size.
   */
  int[] siratochoice =new int[5000];
  /**
   * thehelp marks which help panel is open: 0 none, 1 rectangles, 2 equal denominators.
   * theinstruction selects what giveinstructions shows. thefactor is the multiplier of the larger
   * denominator currently tested as a common multiple.
   */
  int xanswerLabel,ynumLabel,ytimesLabel,timesLabelwidth,timesLabelheight,thestage,thehelp, theinstruction, thefactor;
  /**
   * alllines is how many text lines definetext filled. fromwhere is 1 on the choice screen and 2
   * on the play screen and steers the window-close handler.
   */
  int alllines, Level, fromwhere;
  /**
   * Tick state of the four check boxes in slots 1 to 4, where slot 4 is the general case.
   */
  boolean[] iscasesellected = new boolean[5];
  /**
   * hastakenhelp and haswrongtry stop a later correct answer from being counted as a success. wait
   * blocks answer clicks and the instruction buttons while a worker thread runs.
   * newmultipleisneeded holds the common-multiple walk-through on its divisibility step.
   */
  boolean hastakenhelp, firsttime, wait, withsound, newmultipleisneeded,haswrongtry, isgeneralcase;
  /**
   * Scanner shared by the HistoryData read methods: openfileRead sets it and closefileRead closes
   * it and sets it to null.
   */
  Scanner input;

  JButton playb, exitb, homeb, teacher1b, teacher2b, instructions1b, instructions2b,historyb, newhistoryb,
  exithelpb, exitinstructionsb, gob,go2b,go3b;
  ImageIcon blueIcon, lightblueIcon, pinkIcon, redIcon,magentaIcon,exitinstructionsIcon, markIcon1,markIcon2;
  ImageIcon rectangleIcon,shadeIcon[][],tickIcon,nottickIcon, historyIcon,choiceIcon,fractionlineIcon1;
  ImageIcon fractionlineIcon1L, fractionlineIcon2,byeIcon, exitinstructions, playIcon,homeIcon,teacherIcon, instructionsIcon;
  ImageIcon instructionsIcon1,pinakasIcon,paintingIcon, writeIcon,chooseIcon,tableIcon,flowers1Icon, flowers2Icon,equalIcon,compareIconG,compareIconR;
  ImageIcon plusIcon, fractionIcon,fractionIconL, fractionIcon1, timesIcon, divideIcon, nullIcon2G,nullIconG,nullIconR,explain1Icon,explain2Icon ;
  ImageIcon circleWIcon,circledotIcon,speakingIcon,notspeakingIcon,fractionsLabelIcon,baseIcon,selectionIcon,goIcon,verticallineIcon;

  /**
   * Widgets are hidden by moving them off the frame to a negative x or by giving them zero size
   * rather than with setVisible. Showing one again means giving it real bounds.
   */
  JLabel[] lineLabel,rectangleLabel ;
  /**
   * Label arrays are indexed from 1, except lineLabel, helpLabel and texthelpLabel, which use 0 to
   * 10.
   */
  JLabel instructionsLabel,
  shadeLabel[], verticallineLabel[][], textsellectLabel[], sellectLabel[], sellectPanelLabel[],
  choiceLabel[], textchoiceLabel[], textchooseLabel,
  chooseLabel, selectionLabel,  baseLabel, fractionbaseLabel1[],
  fractionbaseLabel2[], numeratorLabel1[], numeratorLabel2[],
  denominatorLabel1[], denominatorLabel2[], fractionlineLabel1[], fractionlineLabel2[],
  fractionbaseLabel3[], numeratorLabel3[], denominatorLabel3[],
  fractionlineLabel3[], buttonLabel[], textbuttonLabel[],
  historyLabel[], texthistoryLabel[], helpLabel[], texthelpLabel[], explainLabel,
  explainLabel1[], textexplainLabel1[], infoLabel1, infoLabel2;


  JLabel pinakasLabel,paintingLabel,
  table1Label, table2Label,flowers1Label,
  flowers2Label,timesLabel,compareLabel, textcompareLabel, equalLabel[],speakingLabel,notspeakingLabel,circle1Label,circle2Label;
  JLabel fractionsPanelLabel, answersPanelLabel, markLabel1,markLabel2;
  JPanel choicePanel, choiceinfoPanel,textPanel,
  numberPanel[], numbersPanel[], successPanel[], triesPanel[], numsuccessPanel[],
  historyPanel,explainPanel,explain2Panel,backgroundPanel,explainPanel1;
  JLabel wallPanelLabel,floorPanelLabel;
  JLabel[] numbersLabel, numsuccessLabel;

  /**
   * The NewFrame constructor -
   * It creates the labels , the panels and the Buttons and shows the first page.
   * It adds the action - listeners .
   */
  public NewFrame(){
    // get experiment parameters passed from experiment loader (parent) as system properties
    level = Integer.parseInt(System.getProperty("lvl", "0"));  // int paramater 1 with default 0
    // Each property goes through Integer.parseInt, so a value that is not a whole number throws
    // NumberFormatException out of the constructor, while a missing property falls back to 0.
    case1= Integer.parseInt(System.getProperty("case", "0"));  // int paramater 2 with default 0
    page = Integer.parseInt(System.getProperty("page", "0")); // int paramater 3 with default 0
    choice = Integer.parseInt(System.getProperty("choice", "0")); // int paramater 4 with default 0
    fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0")); // int paramater 5 with default 0
    userId = Integer.parseInt(System.getProperty("usr", "0")); // int paramater 7 with default 0
    // The path is relative; HistoryData prefixes it with Files/ and resolves it through
    // DataPaths.getDataFile.
    filenameSt="HData3/history" + Integer.toString(userId) + ".txt";
    // The frame starts on the choice screen, matching the screenForChoices call further down.
    fromwhere=1;

    // Closing does nothing by itself: only the listener below acts. An exception from its loader
    // call is ignored, and the window then stays open.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent Evt) {
        // Both cases make the same call. fromwhere is only ever set to 1 or 2, so every close
        // request reaches it.
        switch (fromwhere)
      {case 1://on the screen of choices
          {try{  AppLauncher.returnToEnLoaderAndExit(Hfractions3.class,level,case1,page,choice,fromwhereLoader,userId);}
          catch (Exception e) {}
          break;
        }
        case 2: //on screen with fractions 
        {  try{   AppLauncher.returnToEnLoaderAndExit(Hfractions3.class,level,case1,page,choice,fromwhereLoader,userId);}
        catch (Exception e) {}
        break;
      }}
        }});
    // adjustscreen sets this again to the same 768/1366 value.
    ratio = (float)(768.0/1366);
    // Must run before any findtheposition or findIconsizes call, because both multiply by xpixel
    // and ypixel.
    adjustscreen();
    stofanswer[1]=">";
    stofanswer[2]="=";
    stofanswer[3]="<";

    // Scenery bounds for the play screen, converted once from design units. E.g. with xpixel
    // 1.4056 the board's 860 units become 1208 pixels.
    xpinakas =(int)(200*  xpixel);
    ypinakas=(int)(50*  ypixel);
    pinakaswidth =(int)(860*  xpixel);
    pinakasheight =(int)(283*  ypixel);
    xpainting =(int)(1080*  xpixel);
    ypainting=(int)(100*  ypixel);
    paintingwidth =(int)(236*  xpixel);
    paintingheight =(int)(171*  ypixel);
    xtable1 =(int)(100*  xpixel);
    ytable1=(int)(450*  ypixel);
    xtable2 =(int)(950*  xpixel);
    ytable2=(int)(450*  ypixel);
    tablewidth =(int)(250*  xpixel);
    tableheight=(int)(250*  ypixel);
    xflowers1 =(int)(155*  xpixel);
    yflowers1=(int)(330*  ypixel);
    flowers1width =(int)(150*  xpixel);
    flowers1height =(int)(177*  ypixel);
    xflowers2 =(int)(970*  xpixel);
    yflowers2=(int)(330*  ypixel);
    flowers2width =(int)(193*  xpixel);
    flowers2height =(int)(177*  ypixel);
    // Pixel x of the answer panel. The 40x40 symbol size is needed before divideIcon and timesIcon
    // are scaled below.
    xanswerLabel =(int)( 740  *  xpixel);
    timesLabelwidth =(int)(40*  xpixel);
    timesLabelheight =(int)(40*  ypixel);
    // With a null layout, every child is placed only through setBounds.
    setVisible(true);
    setSize(screenW,screenH);
    setLayout(null);//to customize the contents of the Layout Pane

    // shadeIcon[d][n] is a red strip covering n of d parts of the 560-unit help rectangle. It
    // exists for every denominator 2 to 10 and numerator 1 to d-1, which covers every pair
    // definethefractions can draw.
    shadeIcon=new ImageIcon[11][10];
    int bigwidth=560;

    for (int i=2;i<11;i++){
      int smallwidth =bigwidth/i;
      for (int ii=1;ii<i;ii++){
        findIconsizes(ii*smallwidth,90);
        // The strip width is n times the integer part width 560/d, e.g. d=3, n=2 gives 2*186=372
        // units. All 45 strips are scaled from the same image here, once.
        shadeIcon[i][ii] = new ImageIcon((new ImageIcon("Files/Pic/redlabel.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      }}
      // Each findIconsizes call sets the size used by the icon loads that follow it, up to the
      // next call, so the order of these pairs matters.
      findIconsizes(1400,800);
      blueIcon = new ImageIcon((new ImageIcon("Files/Pic/blue.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      lightblueIcon = new ImageIcon((new ImageIcon("Files/Pic/lightblue.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      pinkIcon = new ImageIcon((new ImageIcon("Files/Pic/pink.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      magentaIcon = new ImageIcon((new ImageIcon("Files/Pic/magenta.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(45,45);
      markIcon1 = new ImageIcon((new ImageIcon("Files/Pic/compareY.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(40,30);
      markIcon2 = new ImageIcon((new ImageIcon("Files/Pic/compareY.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(800,40);
      explain1Icon = new ImageIcon((new ImageIcon("Files/Pic/answerpanel.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(550,40);
      explain2Icon = new ImageIcon((new ImageIcon("Files/Pic/answerpanel.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(560,90);
      rectangleIcon= new ImageIcon((new ImageIcon("Files/Pic/answerpanel.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      // A 5x90 divider used by givehelp1 to split a rectangle into equal parts.
      findIconsizes(5,90);
      verticallineIcon= new ImageIcon((new ImageIcon("Files/Pic/verticalline.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      findIconsizes(35,35);
      tickIcon = new ImageIcon((new ImageIcon("Files/Pic/tick.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      nottickIcon = new ImageIcon((new ImageIcon("Files/Pic/nottick.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(250,60);
      historyIcon=new ImageIcon((new ImageIcon("Files/Pic/num2Y.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(120,30);
      choiceIcon=new ImageIcon((new ImageIcon("Files/Pic/tittle.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(150,30);
      chooseIcon=new ImageIcon((new ImageIcon("Files/Pic/answerpanel.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(50,45);
      goIcon=new ImageIcon((new ImageIcon("Files/Pic/go.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(50,8);
      fractionlineIcon1=new ImageIcon((new ImageIcon("Files/Pic/fractionline.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(72,8);
      fractionlineIcon1L=new ImageIcon((new ImageIcon("Files/Pic/fractionline.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(45,6);
      fractionlineIcon2=new ImageIcon((new ImageIcon("Files/Pic/fractionline.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      // Size for the help-panel base. The scenery icons after it use the board, painting, table
      // and flower sizes computed earlier instead.
      findIconsizes(900,530);
      baseIcon=new ImageIcon((new ImageIcon("Files/Pic/labelsbase.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      pinakasIcon=new ImageIcon((new ImageIcon("Files/Pic/pinakas.gif") .getImage()) .getScaledInstance( pinakaswidth, pinakasheight,Image.SCALE_SMOOTH));
      paintingIcon=new ImageIcon((new ImageIcon("Files/Pic/painting2.gif") .getImage()) .getScaledInstance( paintingwidth, paintingheight,Image.SCALE_SMOOTH));
      tableIcon=new ImageIcon((new ImageIcon("Files/Pic/table.gif") .getImage()) .getScaledInstance( tablewidth, tableheight,Image.SCALE_SMOOTH));
      flowers1Icon=new ImageIcon((new ImageIcon("Files/Pic/flowers1.gif") .getImage()) .getScaledInstance( flowers1width, flowers1height,Image.SCALE_SMOOTH));
      flowers2Icon=new ImageIcon((new ImageIcon("Files/Pic/flowers2.gif") .getImage()) .getScaledInstance( flowers2width, flowers2height,Image.SCALE_SMOOTH));

      findIconsizes(50,45);
      exitinstructionsIcon = new ImageIcon((new ImageIcon("Files/Pic/exitinstructions2.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      instructionsIcon1 = new ImageIcon((new ImageIcon("Files/Pic/instructions.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(65,55);
      byeIcon = new ImageIcon((new ImageIcon("Files/Pic/bye.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      playIcon = new ImageIcon((new ImageIcon("Files/Pic/play.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      homeIcon = new ImageIcon((new ImageIcon("Files/Pic/home.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      teacherIcon= new ImageIcon((new ImageIcon("Files/Pic/teacherb.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      findIconsizes(60,50);
      instructionsIcon = new ImageIcon((new ImageIcon("Files/Pic/instructions.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      writeIcon = new ImageIcon((new ImageIcon("Files/Pic/towrite.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(35,30);
      plusIcon = new ImageIcon((new ImageIcon("Files/Pic/add.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      // These two are scaled with timesLabelwidth and timesLabelheight (40x40 design units) rather
      // than the last findIconsizes result.
      divideIcon = new ImageIcon((new ImageIcon("Files/Pic/div.gif") .getImage()) .getScaledInstance(timesLabelwidth, timesLabelheight,Image.SCALE_SMOOTH));
      timesIcon = new ImageIcon((new ImageIcon("Files/Pic/times.gif") .getImage()) .getScaledInstance(timesLabelwidth, timesLabelheight,Image.SCALE_SMOOTH));
      findIconsizes(65,60);
      compareIconG= new ImageIcon((new ImageIcon("Files/Pic/compareG.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      compareIconR= new ImageIcon((new ImageIcon("Files/Pic/compareR.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      equalIcon= new ImageIcon((new ImageIcon("Files/Pic/equal.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(70,90);
      fractionIcon = new ImageIcon((new ImageIcon("Files/Pic/compareG.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      findIconsizes(100,90);
      fractionIconL = new ImageIcon((new ImageIcon("Files/Pic/compareG.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(60,80);
      fractionIcon1 = new ImageIcon((new ImageIcon("Files/Pic/num1G.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(70,60);
      nullIconG = new ImageIcon((new ImageIcon("Files/Pic/num1G.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      findIconsizes(200,60);
      nullIcon2G = new ImageIcon((new ImageIcon("Files/Pic/num1G.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      String MyFile2="Files/Pic/num1R.gif";
      nullIconR = new ImageIcon((new ImageIcon("Files/Pic/num1R.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(30,30);
      circleWIcon=new ImageIcon((new ImageIcon("Files/Pic/circleW.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      circledotIcon=new ImageIcon((new ImageIcon("Files/Pic/circledot.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      findIconsizes(50,50);
      speakingIcon=new ImageIcon((new ImageIcon("Files/Pic/speaking.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      notspeakingIcon=new ImageIcon((new ImageIcon("Files/Pic/notspeaking.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));

      findIconsizes(420,120);
      fractionsLabelIcon = new ImageIcon((new ImageIcon("Files/Pic/answerpanelc.gif") .getImage()) .getScaledInstance(xIconWidth, yIconHeight,Image.SCALE_SMOOTH));
      // These buttons carry icons only; historyb and newhistoryb below are the text buttons.
      playb=new JButton(playIcon);
      exitb=new JButton(byeIcon);
      exithelpb=new JButton(exitinstructionsIcon);
      exitinstructionsb=new JButton(exitinstructionsIcon);
      gob=new JButton(goIcon);
      go2b=new JButton(goIcon);
      go3b=new JButton(goIcon);
      homeb=new JButton(homeIcon);
      teacher1b=new JButton(teacherIcon);
      teacher2b=new JButton(teacherIcon);
      instructions1b=new JButton(instructionsIcon);
      instructions2b=new JButton(instructionsIcon1);
      // A local that shadows the fontSize field. It is reassigned before each group of labels so
      // that each group gets its own size, e.g. 18 design units for the history buttons.
      int fontSize = (int)(18 * xpixel);

      historyb = new JButton("HISTORY");
      historyb.setFont(new Font("Serif", Font.PLAIN, fontSize ));
      historyb.setForeground(Color.blue);
      historyb.addActionListener(this);

      newhistoryb = new JButton("CLEAR HISTORY");
      newhistoryb.setFont(new Font("Serif", Font.PLAIN, fontSize ));
      newhistoryb.addActionListener(this);
      newhistoryb.setForeground(Color.blue);

      instructionsLabel = new JLabel(pinkIcon);
      fontSize = (int)(22 * xpixel);

      // lineLabel 1 to 9 hold instruction text written by writeinstructions; lineLabel 10 holds
      // the arrow hint shown inside the help panels.
      lineLabel = new JLabel[11];
      for (int i=0;i<11;i++){
        lineLabel[i] = new JLabel();
        lineLabel[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
        lineLabel[i] .setForeground(Color.blue);
        lineLabel[i].setHorizontalAlignment(JLabel.LEFT); 
        lineLabel[i].setVerticalAlignment(JLabel.CENTER);
      }

      // Four rows on the choice screen, each with a pink back panel, a caption and a tick box
      // whose icon toggles between tickIcon and nottickIcon.
      sellectPanelLabel = new JLabel[5];
      for (int i=1;i<5;i++){sellectPanelLabel[i] = new JLabel(pinkIcon);}
      sellectLabel = new JLabel[5];
      textsellectLabel = new JLabel[5];
      for (int i=1;i<5;i++){sellectLabel[i] = new JLabel(nottickIcon);}
      fontSize = (int)(17 * xpixel);

      for (int i=1;i<5;i++){
        textsellectLabel[i] = new JLabel();
        textsellectLabel[i].setForeground(Color.blue);
        textsellectLabel[i].setHorizontalAlignment(JLabel.CENTER); 
        textsellectLabel[i].setVerticalAlignment(JLabel.CENTER);
        textsellectLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize ));
      }
      textsellectLabel[1].setText("FRACTIONS WITH THE SAME DENOMINATOR");
      textsellectLabel[2].setText("FRACTIONS WITH THE SAME NUMERATOR");
      textsellectLabel[3].setText("FRACTIONS WITH DIFFERENT DENOMINATOR AND NUERATOR");
      textsellectLabel[4].setText("FRACTIONS IN THE GENERAL CASE");
      textPanel=new JPanel();
      textPanel.setSize((int)(260*xpixel),(int)(90*  ypixel));
      textPanel.setBackground(Color.yellow);

      markLabel1= new JLabel(markIcon1);
      markLabel2= new JLabel(markIcon2);
      chooseLabel=new JLabel(chooseIcon);
      fontSize = (int)(20 * xpixel);
      textchooseLabel = new JLabel("CHOOSE:");
      textchooseLabel.setForeground(Color.blue);
      textchooseLabel.setHorizontalAlignment(JLabel.CENTER); 
      textchooseLabel.setVerticalAlignment(JLabel.CENTER);
      textchooseLabel.setFont(new Font("Serif", Font.BOLD, fontSize ));
      // Six rows of the history summary, each with a count panel, a track panel (yellow or red)
      // and a green bar scaled to the success ratio.
      numbersPanel=new JPanel[7];
      numbersLabel=new JLabel[7];
      numsuccessPanel=new JPanel[7];
      numsuccessLabel=new JLabel[7];
      successPanel=new JPanel[7];
      triesPanel=new JPanel[7];
      explain2Panel=new JPanel();
      explain2Panel.setSize((int)(280*xpixel),(int)(30*  ypixel));
      explain2Panel.setBackground(Color.pink);
      fontSize = (int)(25 * xpixel);
      for (int i=1;i<7;i++){numbersPanel[i] = new JPanel();
        numbersPanel[i].setSize((int)(100*xpixel),(int)(40*  ypixel));
        numbersLabel[i] = new JLabel(MyFile2);
        numbersLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
        numbersLabel[i].setForeground(Color.blue);
        numbersLabel[i].setHorizontalAlignment(JLabel.CENTER); 
        numbersLabel[i].setVerticalAlignment(JLabel.CENTER);
        numbersPanel[i].setBackground(Color.yellow);
        numsuccessPanel[i] = new JPanel();
        numsuccessPanel[i].setSize((int)(130*xpixel),(int)(40*  ypixel));
        numsuccessLabel[i] = new JLabel();
        numsuccessLabel[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
        numsuccessLabel[i] .setForeground(Color.blue);
        numsuccessLabel[i].setHorizontalAlignment(JLabel.CENTER); 
        numsuccessLabel[i].setVerticalAlignment(JLabel.CENTER);
        numsuccessPanel[i].setBackground(Color.yellow);
        successPanel[i] = new JPanel();
        triesPanel[i] = new JPanel();
        triesPanel[i].setSize((int)(350*xpixel),(int)(40*  ypixel));
        successPanel[i].setSize((int)(350*xpixel),(int)(40*  ypixel));
        successPanel[i].setBackground(Color.green);
        triesPanel[i].setBackground(Color.yellow);}

        // The three answer symbols. The text labels carry the mouse listener, and their index
        // matches stofanswer.
        buttonLabel =new JLabel[4];textbuttonLabel =new JLabel[4];
        fontSize = (int)(70 * xpixel);
        for (int i=1;i<4;i++){
          buttonLabel[i] = new JLabel(nullIconG);
          textbuttonLabel[i] = new JLabel();
          textbuttonLabel[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
          textbuttonLabel[i] .setForeground(Color.blue);
          textbuttonLabel[i].setHorizontalAlignment(JLabel.CENTER); 
          textbuttonLabel[i].setVerticalAlignment(JLabel.CENTER);
        }
        textbuttonLabel[1].setText(">");
        textbuttonLabel[2].setText("=");
        textbuttonLabel[3].setText("<");
        // Twelve title labels for six history rows: entry i is the first line of row i and entry
        // i+6 its second line.
        historyLabel =new JLabel[13];
        texthistoryLabel =new JLabel[13];
        fontSize = (int)(20 * xpixel);
        for (int i=1;i<13;i++){
          historyLabel[i] = new JLabel(historyIcon);
          texthistoryLabel[i] = new JLabel();
          texthistoryLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
          texthistoryLabel[i].setForeground(Color.blue);
          texthistoryLabel[i].setHorizontalAlignment(JLabel.CENTER); 
          texthistoryLabel[i].setVerticalAlignment(JLabel.CENTER);
        }
        // For numerator, denominator, line and base labels, index 1 is the fraction on the play
        // board and index 2 its copy in the help panel.
        numeratorLabel1=new JLabel[3];numeratorLabel2=new JLabel[3];
        fontSize = (int)(35 * xpixel);
        for (int i=1;i<3;i++){
          numeratorLabel1[i] = new JLabel();
          numeratorLabel1[i].setFont(new Font("Serif", Font.BOLD, fontSize));
          numeratorLabel1[i].setForeground(Color.blue);
          numeratorLabel1[i].setHorizontalAlignment(JLabel.CENTER); 
          numeratorLabel1[i].setVerticalAlignment(JLabel.CENTER);
          numeratorLabel2[i] = new JLabel();
          numeratorLabel2[i].setFont(new Font("Serif", Font.BOLD, fontSize));
          numeratorLabel2[i].setForeground(Color.blue);
          numeratorLabel2[i].setHorizontalAlignment(JLabel.CENTER); 
          numeratorLabel2[i].setVerticalAlignment(JLabel.CENTER);
        }
        denominatorLabel1=new JLabel[3];denominatorLabel2=new JLabel[3];

        for (int i=1;i<3;i++){
          denominatorLabel1[i] = new JLabel();
          denominatorLabel1[i].setFont(new Font("Serif", Font.BOLD, fontSize));
          denominatorLabel1[i].setForeground(Color.blue);
          denominatorLabel1[i].setHorizontalAlignment(JLabel.CENTER); 
          denominatorLabel1[i].setVerticalAlignment(JLabel.CENTER);
          denominatorLabel2[i] = new JLabel();
          denominatorLabel2[i].setFont(new Font("Serif", Font.BOLD, fontSize));
          denominatorLabel2[i].setForeground(Color.blue);
          denominatorLabel2[i].setHorizontalAlignment(JLabel.CENTER); 
          denominatorLabel2[i].setVerticalAlignment(JLabel.CENTER);
        }
        // Slots 1 and 2 show the "a x b" working and get the wider 100-unit base and 72-unit line;
        // slots 3 and 4 show the products.
        fractionbaseLabel3 =new JLabel[5];
        for (int i=1;i<5;i++){
          if ((i==1)|(i==2)){
            fractionbaseLabel3[i] = new JLabel(fractionIconL);
          }
          else{ fractionbaseLabel3[i] = new JLabel(fractionIcon);}
        }
        numeratorLabel3 =new JLabel[5];
        for (int i=1;i<5;i++){
          numeratorLabel3[i] = new JLabel();
          numeratorLabel3[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
          numeratorLabel3[i] .setForeground(Color.blue);
          numeratorLabel3[i].setHorizontalAlignment(JLabel.CENTER); 
          numeratorLabel3[i].setVerticalAlignment(JLabel.CENTER);
        }
        denominatorLabel3 =new JLabel[5];
        for (int i=1;i<5;i++){
          denominatorLabel3[i] = new JLabel();
          denominatorLabel3[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
          denominatorLabel3[i].setForeground(Color.blue);
          denominatorLabel3[i].setHorizontalAlignment(JLabel.CENTER); 
          denominatorLabel3[i].setVerticalAlignment(JLabel.CENTER);
        }
        // Sound on and off radio pair. circle1 carries the dot by default, matching withsound
        // being true.
        speakingLabel=new JLabel(speakingIcon);
        notspeakingLabel=new JLabel(notspeakingIcon);
        circle2Label=new JLabel(circleWIcon);
        withsound=true;
        circle1Label=new JLabel(circledotIcon);

        // In the common-multiple walk-through, help labels 1 and 2 show the larger denominator and
        // the multiple being tried.
        helpLabel=new JLabel[11]; texthelpLabel=new JLabel[11];
        baseLabel= new JLabel(baseIcon);
        selectionLabel= new JLabel(selectionIcon);
        rectangleLabel =new JLabel[3];
        for (int ii=1;ii<3;ii++){rectangleLabel[ii]= new JLabel(rectangleIcon);}
        shadeLabel =new JLabel[3];for (int ii=1;ii<3;ii++){shadeLabel[ii] = new JLabel();}
        // verticallineLabel[i][r] is divider i on rectangle r (1 or 2); a denominator d uses
        // dividers 1 to d-1, at most 9.
        verticallineLabel=new JLabel[11][3];
        for (int i=1;i<11;i++){
          for (int ii=1;ii<3;ii++){
            verticallineLabel[i][ii]=new JLabel(verticallineIcon);
          }
        }

        for (int i=0;i<11;i++){
          helpLabel[i] = new JLabel(nullIconG);
          texthelpLabel[i] = new JLabel();
        }

        for (int i=0;i<11;i++){
          fontSize = (int)(45 * xpixel);
          texthelpLabel[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
          texthelpLabel[i] .setForeground(Color.blue);
          texthelpLabel[i].setHorizontalAlignment(JLabel.CENTER); 
          texthelpLabel[i].setVerticalAlignment(JLabel.CENTER);

        }
        fractionbaseLabel1 =new JLabel[3];
        fractionbaseLabel2 =new JLabel[3];
        for (int i=1;i<3;i++){
          fractionbaseLabel1[i] = new JLabel(fractionIcon);
          fractionbaseLabel2[i] = new JLabel(fractionIcon);
        }
        pinakasLabel=new JLabel (pinakasIcon);
        paintingLabel=new JLabel (paintingIcon);
        table1Label=new JLabel (tableIcon);
        table2Label=new JLabel (tableIcon);
        flowers1Label=new JLabel (flowers1Icon);
        flowers2Label=new JLabel (flowers2Icon);
        wallPanelLabel=new JLabel(lightblueIcon);
        floorPanelLabel=new JLabel(blueIcon);
        backgroundPanel=new JPanel();

        historyPanel=new JPanel();
        choicePanel=new JPanel();
        choiceinfoPanel=new JPanel();
        infoLabel1 = new JLabel ();
        infoLabel2 = new JLabel ();

        choicePanel.setBackground(Color.pink);
        choiceinfoPanel.setBackground(Color.pink);

        // Two explanation strips. Their background icon is switched per help route, 800 units wide
        // for the rectangle help and 550 for the other two.
        explainLabel1=new JLabel[3];
        for (int i=1;i<3;i++){explainLabel1[i] = new JLabel();}
        fontSize = (int)(30 * xpixel);
        textexplainLabel1=new JLabel[3];
        for (int i=1;i<3;i++){ textexplainLabel1[i] = new JLabel();
          textexplainLabel1[i] .setFont(new Font("Serif", Font.BOLD, fontSize ));
          textexplainLabel1[i] .setForeground(Color.blue);
          textexplainLabel1[i].setHorizontalAlignment(JLabel.LEFT);
          textexplainLabel1[i].setVerticalAlignment(JLabel.CENTER);}
          explainPanel=new JPanel();
          explainPanel.setSize((int)(150*xpixel),(int)(30*  ypixel));
          explainPanel.setBackground(Color.pink);
          fontSize = (int)(14*  xpixel);
          explainLabel =new JLabel("SUCC./ TRIES");
          explainLabel.setFont(new Font("Serif", Font.BOLD, fontSize ));
          explainLabel.setForeground(Color.blue);
          explainLabel.setHorizontalAlignment(JLabel.CENTER);
          explainLabel.setVerticalAlignment(JLabel.CENTER);
          fontSize = (int)(18 * xpixel);

          fractionlineLabel1 =new JLabel[3];
          fractionlineLabel2 =new JLabel[3];
          for (int i=1;i<3;i++){
            fractionlineLabel1[i] = new JLabel(fractionlineIcon1);
            fractionlineLabel2[i] = new JLabel(fractionlineIcon1);
          }
          fractionlineLabel3 =new JLabel[5];
          for (int i=1;i<5;i++){
            if ((i==1)|(i==2)){
              fractionlineLabel3[i] = new JLabel(fractionlineIcon1L);
            }
            else{fractionlineLabel3[i] = new JLabel(fractionlineIcon1);}
          }

          timesLabel=new JLabel();
          compareLabel=new JLabel();
          textcompareLabel=new JLabel();
          fontSize = (int)(70 * xpixel);
          textcompareLabel .setFont(new Font("Serif", Font.BOLD, fontSize));
          textcompareLabel .setForeground(Color.blue);
          textcompareLabel.setHorizontalAlignment(JLabel.CENTER);
          textcompareLabel.setVerticalAlignment(JLabel.CENTER);
          // Equals signs: 1 and 2 sit between each original fraction and its working, 3 and 4
          // between the working and the result.
          equalLabel =new JLabel[5];
          for (int i=1;i<5;i++){equalLabel[i] = new JLabel(equalIcon);}
          timesLabel.setIcon(timesIcon);
          compareLabel.setIcon(compareIconG);
          fractionsPanelLabel=new JLabel(fractionsLabelIcon);
          answersPanelLabel=new JLabel(fractionsLabelIcon);
          // add Labels, Buttons and Panels to the Layout Container
          for (int i=0;i<11;i++){add(lineLabel[i]);}
          for (int i=1;i<11;i++){
            for (int ii=1;ii<3;ii++){
              add(verticallineLabel[i][ii]);
            }
          }
          for (int ii=1;ii<3;ii++){ add(shadeLabel[ii]);}
          for (int i=1;i<3;i++){add(rectangleLabel[i]);}
          // markLabel1 is added right after the second help text, so it sits above helpLabel[2]
          // but below that label's text.
          for (int i=0;i<11;i++){add(texthelpLabel[i]); if (i==2){add(markLabel1);}; add(helpLabel[i]);
            texthelpLabel[i] .addMouseListener(new theMouseListener());
          }
          add(selectionLabel);
          add(exitinstructionsb);exitinstructionsb.addActionListener(this);
          add(exithelpb);exithelpb.addActionListener(this);
          add(gob);gob.addActionListener(this);
          add(go3b);go3b.addActionListener(this);
          add(instructions2b);instructions2b.addActionListener(this);
          add(exitinstructionsb);
          add(instructionsLabel);
          add(fractionlineLabel1[2]);
          add(fractionlineLabel2[2]);
          add(denominatorLabel1[2]);
          add(denominatorLabel2[2]);
          add(numeratorLabel1[2]);
          add(numeratorLabel2[2]);
          add(fractionbaseLabel1[2]);
          add(fractionbaseLabel2[2]);
          add(textexplainLabel1[1]);
          add(explainLabel1[1]);
          add(textexplainLabel1[2]);
          add(markLabel2);
          add(explainLabel1[2]);
          add(go2b); go2b.addActionListener(this);
          for (int i=1;i<5;i++){
            add(fractionlineLabel3[i]);
            add(numeratorLabel3[i]);
            add(denominatorLabel3[i]);
            add(fractionbaseLabel3[i]);}
            for (int i=1;i<5;i++){add(equalLabel[i]);}
            add(baseLabel);
            add(playb);playb.addActionListener(this);
            add(exitb);exitb.addActionListener(this);
            add(homeb);
            add(teacher1b);teacher1b.addActionListener(this);
            add(teacher2b);teacher2b.addActionListener(this);
            homeb.addActionListener(this);
            add(instructions1b);instructions1b.addActionListener(this);
            // Only the tick icons react to clicks; the caption and panel beneath them do not.
            for (int i=1;i<5;i++){add(sellectLabel[i]);
              sellectLabel[i] .addMouseListener(new theMouseListener());
              add(textsellectLabel[i]);
              add(sellectPanelLabel[i]);}
              add(speakingLabel);add(notspeakingLabel);add(circle1Label);circle1Label.addMouseListener(new theMouseListener());
              add(circle2Label);circle2Label.addMouseListener(new theMouseListener());
              add(textPanel);
              add(numeratorLabel1[1]);
              add(numeratorLabel2[1]);
              add(denominatorLabel1[1]);
              add(denominatorLabel2[1]);
              add(timesLabel);
              add(textcompareLabel);
              add(compareLabel);
              add(fractionlineLabel1[1]);
              add(fractionlineLabel2[1]);
              add(fractionbaseLabel1[1]);
              add(fractionbaseLabel2[1]);
              for (int i=1;i<7;i++){
                add(numbersLabel[i]);
                add(numbersPanel[i]);
                add(numsuccessLabel[i]);
                add(numsuccessPanel[i]);
                add(successPanel[i]);
                add(triesPanel[i]);}
                add(textchooseLabel);
                add(chooseLabel);
                for (int i=1;i<4;i++){
                  add(textbuttonLabel[i]);
                  add(buttonLabel[i]);
                  textbuttonLabel[i] .addMouseListener(new theMouseListener());
                }
                for (int i=1;i<13;i++){
                  add(texthistoryLabel[i]); 
                }
                for (int i=1;i<13;i++){
                  add(historyLabel[i]); }
                  choicePanel.add(infoLabel1);
                  choiceinfoPanel.add(infoLabel2);
                  add(choicePanel);
                  add(choiceinfoPanel);
                  add(historyb);
                  add(newhistoryb);
                  add(explainLabel);
                  add(explainPanel); 
                  add(backgroundPanel);
                  add(historyPanel);
                  add(flowers1Label);
                  add(flowers2Label);
                  add(table1Label);
                  add(table2Label);
                  add(fractionsPanelLabel);
                  add(pinakasLabel);
                  add(paintingLabel);
                  add(answersPanelLabel);
                  add(wallPanelLabel);
                  add(floorPanelLabel);
                  // The exercise runs only when launched with fromwhereLoader 4 or 7; any other
                  // value calls back into the loader straight away. & on booleans evaluates both
                  // sides, which gives the same result here as &&.
                  if (fromwhereLoader!=7 &fromwhereLoader!=4)
                {try{
                 AppLauncher.returnToEnLoaderAndExit(Hfractions3.class,level,case1,page,choice,fromwhereLoader,userId);}
                catch (Exception e) {  }}
                else{ 
                  // Nothing is ticked at start, so the counter that enables Play begins at 0.
                  for (int i=1;i<5;i++){iscasesellected[i]=false;}allsellectedcases=0;

                  // screenForChoices enables Play; it is disabled again just below until a case is
                  // ticked.
                  screenForChoices();
                  // Example with xpixel 1.4056 and ypixel 1.3477: design (20,5,65,55) becomes
                  // bounds (28,6,91,74).
                  findtheposition(20,5,65,55);playb.setBounds(xpos,ypos,xwidth,yheight);
                  findtheposition(20,70,65,55);exitb.setBounds(xpos,ypos,xwidth,yheight);
                  findtheposition(100,0,50,50);speakingLabel.setBounds(xpos,ypos,xwidth,yheight);
                  findtheposition(160,10,30,30);circle1Label.setBounds(xpos,ypos,xwidth,yheight);
                  findtheposition(200,0,50,50);notspeakingLabel.setBounds(xpos,ypos,xwidth,yheight);
                  findtheposition(260,10,30,30);circle2Label.setBounds(xpos,ypos,xwidth,yheight);
                  withsound=true;
                  alllines=0;
                  // firsttime makes the first round lock the other buttons and show the
                  // first-exercise instructions once the pair is drawn.
                  firsttime=true;
                  playb.setEnabled(false);
                  historyb.setEnabled(false);allsellectedcases=0;
                  // Zero matches nothing definethefractions can draw, since denominators are at
                  // least 2 and numerators at least 1, so the first pair is not restricted.
                  for (int i=1;i<3;i++){previousfractionnumerator[i]=0;
                    previousfractiondenominator[i]=0;}

                  }}

                  /*
                   * Finds the bigger and the smaller denominator
                   */
                  public void findmaxmin()  {if (fractiondenominator[1]>fractiondenominator[2])
                {big=fractiondenominator[1];
                  small=fractiondenominator[2];} else{
                    // Equal denominators take this branch, so big and small then hold the same
                    // value.
                    big=fractiondenominator[2];
                    small=fractiondenominator[1];
                  }}

                  // greatest common factor of a and b
                  public void findmcf(int a, int b)  {int r=b;
                    // Counts r down from b and stops at the first value dividing both a and b, so
                    // mcf ends as their greatest common divisor if it is 2 or more, else 1. E.g.
                    // a=12, b=8 tries 8, 7, 6 and 5 and stops at 4. Setting r to 2 makes the
                    // decrement after it end the loop. For b below 2 the loop never runs.
                    mcf=1;
                    while(r>1){ if(b%r==0 & a%r==0){
                    mcf=r;
                    r=2;}
                    r=r-1;
                  }}

                  /*
                   * Fits the 1366x768 layout to the screen keeping its aspect ratio
                   * and sets the scale factors for positions and sizes.
                   */
                  public void adjustscreen(){
                    ratio=(float)(768.0/1366);
                    // The design layout is 1366x768. The window keeps that width-to-height shape
                    // and is then made 4% shorter.
                    Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
                    int w=screenSize.width;
                    int h=screenSize.height;
                    float ratio2=((float)h)/w;
                    float ratio1=(float)(768.0/1366);  float ratio3=(float)(1366.0/768);
                    // A screen wider than the design shape is limited by its height, otherwise by
                    // its width. E.g. 1920x1080: 0.5625 is not below 0.56223, so screenW=1920,
                    // screenH=(int)(0.96*1079)=1035, xpixel=1.4056 and ypixel=1.3477.
                    if (ratio2<ratio1){
                      screenH=h;
                      // E.g. 2560x1080: width becomes (int)(1.77865*1080)=1920 and height
                      // (int)(0.96*1080)=1036. Because only the height shrinks, ypixel ends about
                      // 4% below xpixel in both branches.
                      screenW=(int)(ratio3*screenH);screenH=(int)(0.96*screenH);
                      xpixel=  screenW/((float)(1366.0));ypixel=  screenH/((float)(768.0));
                    }
                    else{screenW=w;  
                      screenH=(int)(ratio1*screenW);screenH=(int)(0.96*screenH);
                      xpixel=  screenW/((float)(1366.0));
                      ypixel=  screenH/((float)(768.0));
                    }}

                    /**
                     * Dispatches every button through independent ifs. The teacher and arrow
                     * buttons only set step counters and hand the drawing to a new worker thread.
                     */
                    public void actionPerformed(ActionEvent e){

                      if (e.getSource()==historyb){displayHistory();}
                      if (e.getSource()==newhistoryb){initialiseHistory();}
                      // clearScreenOfplay re-enables Play and Home, so both are disabled after
                      // screenForPlay to block a second start during the round; ending turns them
                      // back on.
                      if (e.getSource()==playb){
                        fromwhere=2;

                        clearScreenOfplay();
                        screenForPlay();
                        playb.setEnabled(false);
                        homeb.setEnabled(false);
                      }
                      // Returns to the choice screen. The earlier ticks stay in iscasesellected
                      // and keep their icons, so the boxes show the same state.
                      if (e.getSource()==homeb){fromwhere=1;

                        clearScreenOfplay();
                        screenForChoices();
                        homeb.setEnabled(false);
                      }
                      // Opening the rectangle help marks the round as helped, so a later correct
                      // answer is not recorded. gostep1 at 0 makes givehelp1 draw the panel with
                      // its first arrow.
                      if (e.getSource()==teacher1b){clearhelp();
                        clearhelp2();
                        thehelp=1;hastakenhelp=true;
                        gostep1 =0;

                        givehelp1  givehelp1  = new givehelp1 ();
                        new Thread(givehelp1 ).start();
                      }
                      // The arrow stays off until its step is drawn, so two steps never run at once.
                      if (e.getSource()==gob){ gob.setEnabled(false);gostep1++;
                        givehelp1  givehelp1  = new givehelp1 ();
                        new Thread(givehelp1 ).start();
                      }
                      // Choosing the cross-multiplication route disables the common-multiple
                      // arrow, and go2b does the reverse, so only one route is followed per help
                      // session.
                      if (e.getSource()==go3b){ thehelp=2;go2b.setEnabled(false);
                        gostep3++;
                        givehelp3  givehelp3  = new givehelp3 ();
                        new Thread(givehelp3 ).start();
                      }
                      if (e.getSource()==go2b){go3b.setEnabled(false);
                        // While the last tested multiple did not divide, the step stays at 3, so
                        // givehelp2c tests the next multiple of the larger denominator instead of
                        // moving on.
                        if (gostep2==3&newmultipleisneeded){}
                        else{ gostep2++;}

                        givehelp2c  givehelp2c  = new givehelp2c ();
                        new Thread(givehelp2c ).start();
                      }
                      // The equal-denominator walk-through opens only for kind 3. For kinds 1 and
                      // 2 this button shows the matching rule text (messages 4 and 5) instead.
                      if (e.getSource()==teacher2b){clearhelp();
                        clearhelp2();
                        thehelp=0;
                        gostep2 =0;gostep3 =0;
                        hastakenhelp=true;
                        if (thesellection==3){thehelp=2; newmultipleisneeded=false; thefactor =1;teacher2basics();}
                        if (thesellection==1){wait=true;
                          theinstruction=5;
                          giveinstructions   giveinstructions   = new giveinstructions ();
                          new Thread(giveinstructions  ).start();
                        }
                        if (thesellection==2){wait=true;
                          theinstruction=6;
                          giveinstructions   giveinstructions   = new giveinstructions ();
                          new Thread(giveinstructions  ).start();
                        }
                      }

                      // Ignored while wait is set, so a new instruction cannot start over one
                      // still being shown.
                      if ((!wait) & (e.getSource()==instructions1b)){
                        wait=true;
                        theinstruction=1;
                        giveinstructions   giveinstructions   = new giveinstructions ();
                        new Thread(giveinstructions  ).start();
                      }
                      if ((!wait) & (e.getSource()==instructions2b)){
                        wait=true;
                        theinstruction=2;
                        giveinstructions   giveinstructions   = new giveinstructions ();
                        new Thread(giveinstructions  ).start();
                      }
                      if (e.getSource()==exitb){
                        try {
                          AppLauncher.returnToEnLoaderAndExit(Hfractions3.class,level,case1,page,choice,fromwhereLoader,userId);}
                          catch (Exception e2){}
                        }

                        // Closing the help panel restores the main buttons and the answer symbols
                        // through clearhelp.
                        if (e.getSource()==exithelpb){clearhelp();
                        }
                        // thestage only moves from 1 to 2 here; clearinstructions then hides the
                        // message and unlocks the main buttons.
                        if (e.getSource()==exitinstructionsb){
                          if (thestage==1){thestage=2;}
                          clearinstructions();
                        }
                      }

                      /**
                       * Between rounds, hides the current pair, the comparison slot with its
                       * symbol and the help texts, and greys the answer symbols; ending calls it
                       * before the next Play.
                       */
                      public void clearScreenOfplay1(){
                        fractionsPanelLabel.setBounds(0,0,0,0);
                        timesLabel.setBounds(-1000,0,0,0);
                        compareLabel.setBounds(-1000,0,0,0);
                        textcompareLabel.setBounds(-1000,0,0,0);
                        textcompareLabel.setText("");
                        buttonsnotenabled();
                        for (int i=1;i<3;i++){
                          fractionbaseLabel1[i].setBounds(0,0,0,0);
                          fractionbaseLabel2[i].setBounds(0,0,0,0);
                          numeratorLabel1[i].setBounds(-1000,0,0,0);
                          numeratorLabel2[i].setBounds(-1000,0,0,0);
                          denominatorLabel1[i].setBounds(-1000,0,0,0);
                          denominatorLabel2[i].setBounds(-1000,0,0,0);
                          fractionlineLabel1[i].setBounds(-1000,0,0,0);
                          fractionlineLabel2[i].setBounds(-1000,0,0,0);
                        }
                        for (int i=0;i<11;i++){ texthelpLabel[i].setBounds(-1000,0,0,0);
                          helpLabel[i].setBounds(-1000,0,0,0);}
                        }

                        /**
                         * Resets thehelp and hides the help copy of fraction 1, all
                         * equivalent-fraction workings, the explanation strips, both marks and the
                         * common-multiple arrow. The help copy of fraction 2 is left for
                         * clearhelp.
                         */
                        public void clearhelp2(){thehelp=0;
                          fractionbaseLabel1[2].setBounds(0,0,0,0);
                          numeratorLabel1[2].setBounds(-1000,0,0,0);
                          denominatorLabel1[2].setBounds(-1000,0,0,0);
                          fractionlineLabel1[2].setBounds(-1000,0,0,0);
                          for (int i=1;i<5;i++){fractionbaseLabel3[i].setBounds(0,0,0,0);
                            numeratorLabel3[i].setBounds(-1000,0,0,0);
                            denominatorLabel3[i].setBounds(-1000,0,0,0);
                            fractionlineLabel3[i].setBounds(-1000,0,0,0); }
                            for (int i=1;i<3;i++){textexplainLabel1[i].setBounds(-1000,0,0,0);
                              explainLabel1[i].setBounds(-1000,0,0,0);}
                              markLabel1.setBounds(0,0,0,0);
                              markLabel2.setBounds(0,0,0,0);
                              go2b.setBounds(-1000,0,0,0);
                            }

                            /**
                             * Converts a design rectangle to pixels by truncating x*xpixel,
                             * y*ypixel, w*xpixel and h*ypixel into the four shared output fields.
                             */
                            public void findtheposition(int x ,int y, int w, int h){
                              xpos=(int)(x*xpixel);
                              ypos=(int)(y*ypixel);
                              xwidth=(int)(w*xpixel);
                              yheight=(int)(h*ypixel);
                            }

                            /**
                             * The same scaling for icon sizes, e.g. 560x90 at 1.4056 by 1.3477
                             * gives 787x121.
                             */
                            public void findIconsizes(int Awidth,int Aheight){
                              xIconWidth=(int)(Awidth*xpixel);
                              yIconHeight=(int)(Aheight*ypixel);
                            }

                            /**
                             * Picks the kind for a general-case round by a weighted lottery over
                             * kinds 1 to 3. Kinds answered badly or practised little get more
                             * tickets, and a kind never tried gets a fixed 15. Which boxes are
                             * ticked plays no part here.
                             */
                            public void definethesellection(){
                              readhistory();
                              // Adds the general-case slots 4 to 6 into 1 to 3 in memory, so both
                              // ways of practising a kind count toward its weight.
                              for (int i = 1; i < 4; i++){tries[i]=tries[i]+tries[i+3];
                                successes[i]=successes[i]+successes[i+3];} 
                                // b is the largest try count among the three kinds and scales
                                // tries into 0..1; with no tries at all every kind gets 1.
                                int b = 0;
                                for (int i = 1; i < 4; i++)
                              if (b < tries[i]){b = tries[i];}
                              float  [] normtries = new float [4]; 
                              for (int i = 1; i < 4; i++){if (b > 0)
                                {normtries[i]= (float)tries[i]/(float)b ; }else{ normtries[i] =1;}}
                                // A kind with no tries gets the marker 2 rather than a ratio,
                                // which sends it to the fixed 15 tickets below.
                                for (int i = 1; i < 4; i++){if (tries[i]==0){probabilitycorrect[i]=2;}
                              if (tries[i]>0){probabilitycorrect[i]=(float)successes[i]/(float)tries[i] ; }}
                              for (int i = 1; i < 5000; i++) siratochoice[i]=0;
                              int hh=0;
                              // A tried kind gets 2 tickets, plus ten times its failure rate, plus
                              // ten times its shortfall against the most-tried kind, each term
                              // truncated. E.g. kind 1 with 5 of 10 and the most tries gets
                              // 2+5+0=7, kind 2 with 5 of 5 gets 2+0+5=7, and untried kind 3 gets
                              // 15. So hh=29 and kind 3 wins with chance 15/29.
                              for (int i = 1; i < 4; i++)
                            {if (tries[i] > 0) {int kk = 2+(int)(10*(1-probabilitycorrect[i] ));
                              for (int ii = 1; ii < kk+1; ii++) siratochoice[hh + ii] = i;
                              hh = hh+kk;}
                            if (tries[i] > 0) {int kk = (int)(10*(1-normtries[i] ));
                              for (int ii = 1; ii < kk+1; ii++) siratochoice[hh + ii] = i;
                              hh = hh+kk;}
                              if ( probabilitycorrect[i]==2){
                                for (int ii = 1; ii < 16; ii++){
                                siratochoice[hh + ii] = i;}hh=hh+15;
                              }}
                            // Each kind adds at least two tickets as long as successes do not
                            // exceed tries, so hh is positive. ab runs 1 to hh, matching the
                            // filled cells.
                            Random  ranval=new Random ();
                            int ab=ranval.nextInt(hh)+1;
                            thesellection=siratochoice[ab];
                          }

                          /**
                           * Colours the answer symbols blue and enables their icons; whether a
                           * click is judged depends on wait, not on this state.
                           */
                          public void buttonsenabled(){
                            for (int i = 1; i < 4; i++){buttonLabel[i].setEnabled(true);
                              textbuttonLabel[i].setForeground(Color.blue);}
                            }

                            public void definethefractions(){
                              // Both slots are reset first; each kind below fills them again from
                              // scratch.
                              for (int i=1;i<3;i++){fractionnumerator [i]=0;fractiondenominator[i]=0;}

                              Random  ranval=new Random ();

                              int goodset=0;
                              // Kind 1: a shared denominator of 3 to 10, different from the last
                              // round's, with two different numerators below it, so '=' is never
                              // right. A denominator of at least 3 leaves two numerators to choose
                              // from, so the second loop can finish.
                              if (thesellection==1){
                              while (goodset==0){
                                fractiondenominator[1]=3+ranval.nextInt(8);
                                if (fractiondenominator[1]!=previousfractiondenominator[1]){
                                goodset=1;}}
                                fractiondenominator[2]=fractiondenominator[1];
                                goodset=0;
                              while (goodset==0){
                                fractionnumerator[1]=1+ranval.nextInt(fractiondenominator[1]-1);
                                fractionnumerator[2]=1+ranval.nextInt(fractiondenominator[1]-1);
                                if (fractionnumerator[1]!=fractionnumerator[2]){
                                goodset=1;}}

                              }

                              // Kind 2: a shared numerator of 1 to 8, different from the last
                              // round's. The denominators run from numerator+1 to 10 and must
                              // differ, e.g. numerator 8 leaves only 9 and 10.
                              if (thesellection==2){
                              while (goodset==0){
                                fractionnumerator [1]=1+ranval.nextInt(8);
                                if (fractionnumerator[1]!=previousfractionnumerator[1]){
                                goodset=1;}
                              }
                               fractionnumerator[2]= fractionnumerator[1];goodset =0;
                            while (goodset==0){
                                fractiondenominator [1]=fractionnumerator[1]+1+ranval.nextInt(10 - fractionnumerator[1]);
                                fractiondenominator [2]=fractionnumerator[2]+1+ranval.nextInt(10 - fractionnumerator[2]);
                                if (  fractiondenominator[1]!= fractiondenominator[2]){goodset=1;}}}
                                // Kind 3: two different denominators of 3 to 10.
                                if (thesellection==3){

                                while (goodset==0){
                                fractiondenominator[1]=3+ranval.nextInt(8);fractiondenominator[2]=3+ranval.nextInt(8);
                                if (fractiondenominator[1]!=fractiondenominator[2]){goodset=1;}
                              }
                              // Redraws the numerators until the pair differs from the last round,
                              // the numerators differ and the two values lie within 0.2 of each
                              // other. E.g. 2/5 and 3/7 (0.4 and 0.43) pass, while 1/3 and 3/4
                              // fail. Equal values such as 2/4 and 3/6 can pass, so '=' can be
                              // right here.
                              boolean tryagain=false;
                              while (tryagain==false){tryagain=true;
                                fractionnumerator[1]=1+ranval.nextInt(fractiondenominator[1]-1);
                                fractionnumerator[2]=1+ranval.nextInt(fractiondenominator[2]-1);

                                if ((fractionnumerator[1]==previousfractionnumerator[1])
                              &(fractionnumerator[2]==previousfractionnumerator[2])&(fractiondenominator[1]==
                              previousfractiondenominator[1])&(fractiondenominator[2]==previousfractiondenominator[2])){tryagain=false;}
                                if (fractionnumerator[1]==fractionnumerator[2]){tryagain=false;}
                                float fractiontestval1=(float)fractionnumerator[1]/fractiondenominator[1];
                                float fractiontestval2=(float)fractionnumerator[2]/fractiondenominator[2];
                                if ((fractiontestval1-fractiontestval2)>0.2){tryagain=false;}
                                if ((fractiontestval2-fractiontestval1)>0.2){tryagain=false;}

                                }

                                }

                                }

                              public void buttonsnotenabled(){
                                for (int i = 1; i < 4; i++){buttonLabel[i].setEnabled(false);
                                  textbuttonLabel[i].setForeground(Color.LIGHT_GRAY);}
                                }

                                /**
                                 * Copies the pair into the help panel at design x 250, with
                                 * fraction 1 at y 110 and fraction 2 at y 230. With the rectangle
                                 * help open it also draws the two 560-unit rectangles at x 380
                                 * that givehelp1 divides and shades.
                                 */
                                public void writehelpfractions(){
                                  findtheposition(250,110,70,90);
                                  fractionbaseLabel1[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(260,120,50,30);
                                  String AtoString1=Integer.toString( fractionnumerator[1]);
                                  numeratorLabel1[2].setText(AtoString1);
                                  numeratorLabel1[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(260,150,50,8);
                                  fractionlineLabel1[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(260,160,50,30);
                                  String BtoString1=Integer.toString( fractiondenominator[1]);
                                  denominatorLabel1[2].setText(BtoString1);
                                  denominatorLabel1[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(250,230,70,90);
                                  fractionbaseLabel2[2].setBounds(xpos,ypos,xwidth,yheight);
                            if (thehelp==1){
                                  findtheposition(380,110,560,90);
                                  rectangleLabel[1] .setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(380,230,560,90);
                                  rectangleLabel[2] .setBounds(xpos,ypos,xwidth,yheight);}
                                  findtheposition(260,240,50,30);
                                  String AtoString2=Integer.toString( fractionnumerator[2]);
                                  numeratorLabel2[2].setText(AtoString2);
                                  numeratorLabel2[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(260,270,50,8);
                                  fractionlineLabel2[2].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(260,280,50,30);
                                  String BtoString2=Integer.toString( fractiondenominator[2]);
                                  denominatorLabel2[2].setText(BtoString2);
                                  denominatorLabel2[2].setBounds(xpos,ypos,xwidth,yheight);
                                }

                                /**
                                 * Writes row ii (1 or 2) of the common-multiple working as "n x k"
                                 * over "d x k". The fraction with the larger denominator gets
                                 * k=thefactor and the other k=thefactor*big/small, so findmaxmin
                                 * must have run first. E.g. 3/4 and 5/6 with thefactor 2 give 3x3
                                 * over 4x3 and 5x2 over 6x2.
                                 */
                                public void writehelpfractions2(int ii){
                                  // Switches to a 0-based row so the vertical offset is ii*120
                                  // design units.
                                  ii=ii-1;
                                  int[] look=new int[3];
                                  if ( fractiondenominator[1]< fractiondenominator[2]){
                                    look[1]=(thefactor*big/small);
                                    look[2]=thefactor;
                                  }
                                  else{
                                    look[2]=(thefactor*big/small);
                                    look[1]=thefactor;}
                                  findtheposition(350,125+ii*120,65,60);
                                  equalLabel[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(445,110+ii*120,100,90);
                                  fractionbaseLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(445,120+ii*120,100,30);
                                  String nnn= Integer.toString( fractionnumerator[ii+1])
                                  +"x"+Integer.toString(look[ii+1]);numeratorLabel3[ii+1].setText(nnn);
                                  numeratorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(460,150+ii*120,72,8);
                                  fractionlineLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                  findtheposition(445,160+ii*120,100,30);
                                  String mmm= Integer.toString( fractiondenominator[ii+1])
                                  +"x"+Integer.toString(look[ii+1]);denominatorLabel3[ii+1].setText(mmm);
                                  denominatorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);

                                }

                              /**
                               * Shows the products of that working in slots 3 and 4 at x 655, e.g.
                               * 9/12 and 10/12 for 3/4 and 5/6 with thefactor 2.
                               */
                              public void writehelpfractions3(){
                                int[] look=new int[3];
                                if ( fractiondenominator[1]< fractiondenominator[2]){
                                // Integer division, evaluated as (thefactor*big)/small. It is
                                // exact only when that product is a multiple of small, which the
                                // divisibility step in givehelp2c checks before these rows are
                                // shown.
                                look[1]=(thefactor*big/small);
                                look[2]=thefactor;}
                              else{
                                look[2]=(thefactor*big/small);
                                look[1]=thefactor;
                              }

                              for (int mm =0;mm<2;mm++){
                                findtheposition(575,125+mm*120,65,60);
                              equalLabel[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,110+mm*120,100,90);
                              fractionbaseLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,120+mm*120,100,30);
                              String nnn= Integer.toString( fractionnumerator[mm+1]* look[mm+1]);
                                numeratorLabel3[mm+3].setText(nnn);
                              numeratorLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(670,150+mm*120,72,8);
                              fractionlineLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,160+mm*120,100,30);
                              String mmm= Integer.toString( fractiondenominator[mm+1]*look[mm+1]);
                                denominatorLabel3[mm+3].setText(mmm);
                                denominatorLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                              }}

                              /**
                               * Cross-multiplication row 1: both parts of fraction 1 times the
                               * other denominator, e.g. 3/4 beside 5/6 shows 3x6 over 4x6.
                               */
                              public void writehelpfractions4(){
                                int[] look=new int[3];
                                look[1]= fractiondenominator[1];
                                look[2]= fractiondenominator[2];
                                {int ii=0;
                                findtheposition(350,125+ii*120,65,60);
                                equalLabel[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,110+ii*120,100,90);
                                fractionbaseLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,120+ii*120,100,30);
                                String nnn= Integer.toString( fractionnumerator[1])
                                +"x"+Integer.toString(look[2]);numeratorLabel3[ii+1].setText(nnn);
                                numeratorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(460,150+ii*120,72,8);
                                fractionlineLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,160+ii*120,100,30);
                                String mmm= Integer.toString( fractiondenominator[1])
                                +"x"+Integer.toString(look[2]);denominatorLabel3[ii+1].setText(mmm);
                                denominatorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);}
                              }

                              /**
                               * Row 2: both parts of fraction 2 times fraction 1's denominator,
                               * e.g. 5x4 over 6x4.
                               */
                              public void writehelpfractions5(){
                                int[] look=new int[3];
                                look[1]= fractiondenominator[1];
                                look[2]= fractiondenominator[2];
                                {int ii=1;
                                findtheposition(350,125+ii*120,65,60);
                                equalLabel[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,110+ii*120,100,90);
                                fractionbaseLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,120+ii*120,100,30);
                                String nnn= Integer.toString( fractionnumerator[2])
                                +"x"+Integer.toString(look[1]);numeratorLabel3[ii+1].setText(nnn);
                                numeratorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(460,150+ii*120,72,8);
                                fractionlineLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(445,160+ii*120,100,30);
                                String mmm= Integer.toString( fractiondenominator[2])
                                +"x"+Integer.toString(look[1]);denominatorLabel3[ii+1].setText(mmm);
                                denominatorLabel3[ii+1].setBounds(xpos,ypos,xwidth,yheight);}
                              }

                              /**
                               * Results of both rows, e.g. 18/24 and 20/24. look is crossed so
                               * that each fraction is multiplied by the other fraction's
                               * denominator.
                               */
                              public void writehelpfractions6(){
                                int[] look=new int[3];
                                look[1]= fractiondenominator[2];
                                look[2]= fractiondenominator[1];

                              for (int mm =0;mm<2;mm++){
                                findtheposition(575,125+mm*120,65,60);
                              equalLabel[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,110+mm*120,100,90);
                              fractionbaseLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,120+mm*120,100,30);
                              String nnn= Integer.toString( fractionnumerator[mm+1]* look[mm+1]);
                                numeratorLabel3[mm+3].setText(nnn);
                              numeratorLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(670,150+mm*120,72,8);
                              fractionlineLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                                findtheposition(655,160+mm*120,100,30);
                              String mmm= Integer.toString( fractiondenominator[mm+1]*look[mm+1]);
                                denominatorLabel3[mm+3].setText(mmm);
                                denominatorLabel3[mm+3].setBounds(xpos,ypos,xwidth,yheight);
                              }}

                              /**
                               * Sets kind 1 when either the denominators or the numerators match,
                               * and kind 3 otherwise.
                               */
                              public void findnewsellection(){thesellection=3;
                              if( fractiondenominator[1]==fractiondenominator[2]){
                                  thesellection=1;}
                            if(fractionnumerator[1]==fractionnumerator[2]){
                                  thesellection=1;}
                                  }
                                  public void definetext(int i){
                                    alllines=0;
                                    for (int ii=1;ii<10;ii++)
                                lineLabel[ii].setText("");

                              switch(i){
                                case (1):

                                {textofline[1]="These instructions are presented only in the first exercise.";
                                textofline[2]="Click the exit button and then click the appropriate button ";
                                textofline[3]=" >, = or < or on one of the other enabled buttons.";
                              alllines=3;
                            break;
                          }

                          case (2):
                            {textofline[1]="For help click on one of the teachers.";
                          alllines=1;
                            break;
                        }

                        case (3):
                        {textofline[1]="To find what part of the rectangle each fraction is";
                        textofline[2]="we will separate each rectangle into as many parts as  ";
                        textofline[3]="the denominator and we will get as many parts as the numerator.";
                          alllines=3;
                        break;
                      }

                        case (4):
                          {textofline[1]="Fractions have the same denominator. Bigger is the fraction";
                          textofline[2]="which has the bigger numerator.";
                            alllines=2;
                          break;
                        }

                          case (5):
                            {textofline[1]="Fractions have the same numerator. Bigger is the fraction";
                          textofline[2]="which has the smaller denominator.";
                              alllines=2;
                              break;
                            }

                          case (6):
                      {textofline[1]="We will write fractions that will be equivalent to what we have";
                      textofline[2]="and they will have ";
                      textofline[3]="the same denominator.";
                      textofline[4]="To find this denominator, we will find a common multiple";
                      textofline[5]="of the denominators";
                            break;
                          }

                      // Names the larger denominator first, matching the multiples big*thefactor
                      // that givehelp2c shows.
                      case (7):
                      {
                      String denominator1str= Integer.toString(fractiondenominator[1]);
                      String denominator2str=Integer.toString( fractiondenominator[2]);
                      if (  fractiondenominator[2]> fractiondenominator[1]){
                      denominator1str=Integer.toString(fractiondenominator[2]);
                      denominator2str=Integer.toString( fractiondenominator[1]);
                      }

                      textofline[1]="We will write one by one the multiples of the denominator which is ";
                      textofline[2]="bigger i.e. of "+denominator1str+" and we will examime if they are divisible by";
                      textofline[3]="the denominator of the other fraction, i.e. with "+denominator2str;
                          alllines=2;
                      break;}

                      // E.g. denominators 4 and 6 with thefactor 2: summ1=6 and summ2=4, so the
                      // lines read 12 = 2x6 and 12 = 3x4.
                      case (8):
                      {
                      int summ1 = fractiondenominator[1];
                      int summ2 = fractiondenominator[2];
                      if (  fractiondenominator[2]> fractiondenominator[1]){
                      summ1=fractiondenominator[2];summ2=fractiondenominator[1];
                      }
                      String summ1str=Integer.toString(summ1);
                      String summ2str=Integer.toString(summ2);
                      String summstr1= Integer.toString(summ1*thefactor);
                      String summ1str2= summstr1+" = "+Integer.toString(thefactor)+ "x"+Integer.toString(summ1);

                      String summ2str2= summstr1+" = "+Integer.toString(summ1*thefactor/summ2)+"x"+Integer.toString(summ2);

                      textofline[1]=" The number "+summstr1+" ismultiple and of the number "+summ1str+" because "+summ1str2;
                      textofline[2]=" and is a multiple of and "+summ2str +" because "+summ2str2;
                          alllines=2;
                      break;}
                      case (9):
                      {
                      String summstr2= "We multiply the numerator and denominator of the fraction";
                      String summstr3= "with the bigger denominator by "+Integer.toString(thefactor);
                      textofline[1]=summstr2;textofline[2]=summstr3;alllines=2;
                      break;}
                      // The multiplier for the smaller denominator is summ1*thefactor/summ2, the
                      // same value writehelpfractions2 uses for that fraction.
                      case (10):
                      {
                      int summ1 = fractiondenominator[1];
                      int summ2 = fractiondenominator[2];
                      if (  fractiondenominator[2]> fractiondenominator[1])
                      {summ1=fractiondenominator[2];
                      summ2=fractiondenominator[1];}
                      String summstr2= "We multiply the numerator and denominator of the fraction";
                      String summstr4=" with the smaller denominator by "+Integer.toString(summ1*thefactor/summ2);
                      textofline[1]=summstr2;
                      textofline[2]=summstr4;
                      alllines=2;
                      break;}
                      case (11):
                      {textofline[1]=" Fractions now have the same denominator.";
                      alllines=1;
                      break;}
                      case (12):
                      {
                      textofline[1] =" We will write fractions that will be equivalent to what we have";
                      textofline[2] =" and the will have";
                      textofline[3] =" the same denominator.";
                      break;
                      }
                      case (13):
                      {
                      textofline[1]="We multiply the numerator and the denominator of the first";
                      textofline[2]="fraction with the denominator of the second fraction.";
                      break;
                      }
                      case (14):
                      {
                      textofline[1]="We multiply the numerator and the denominator of the second";
                      textofline[2]="fraction with the denominator of the first fraction.";
                      break;
                      }

                      }}

                      /**
                       * Shows message i. It fills the text through definetext, enables the close
                       * button and locks the teachers, exit and first instructions button (and the
                       * second for messages 1 and 2). Messages 1, 2, 4 and 5 get the pink panel
                       * with a close button, 6 and 12 to 14 the panel without one, and 3 and 7 to
                       * 11 text only.
                       */
                      public void writeinstructions(int i){

                      lineLabel[3].setForeground(Color.blue);

                        definetext(i);

                        exitinstructionsb .setEnabled(true);
                        teacher1b .setEnabled(false);
                        teacher2b .setEnabled(false);
                        exitb .setEnabled(false);
                        instructions1b .setEnabled(false);
                        if ((i==1)|(i==2)){instructions2b .setEnabled(false);}
                        switch(i){
                          case (1):
                          {findtheposition(200,500,900,210);
                          instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                          instructionsLabel.setIcon(pinkIcon);
                          findtheposition(210,650,50,45);
                          exitinstructionsb.setBounds(xpos,ypos,xwidth,yheight);
                          int fontSize=(int)(28 *  xpixel);
                                // Line ii goes at design y 470+40*ii, i.e. 510, 550 and 590 for
                                // three lines.
                                for (int ii=1;ii<alllines+1;ii++){
                                   lineLabel[ii].setHorizontalAlignment(JLabel.LEFT);
                               findtheposition(210,470+40*ii,1000,40);
                                   lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                   lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);

                                }
                                break;
                              }
                              case (2):
                              {findtheposition(200,500,900,210);
                              instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                              instructionsLabel.setIcon(pinkIcon);
                              findtheposition(210,650,50,40);
                              exitinstructionsb.setBounds(xpos,ypos,xwidth,yheight);
                              int fontSize=(int)(28 *  xpixel);
                              for (int ii=1;ii<alllines+1;ii++){
                              findtheposition(210,470+40*ii,1000,40);
                              lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                              lineLabel[ii].setText(textofline[ii]);
                              lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                                break;
                                 }
                                 // Always three lines, at design y 335, 370 and 405, over the help
                                 // rectangles.
                                 case (3):
                      {int fontSize=(int)(25 *  xpixel);
                      for (int ii=1;ii<4;ii++){
                      findtheposition(240,300+35*ii,1000,35);
                          lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
                      lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);}
                      break;}
                      case (4):
                      {findtheposition(200,500,900,210);
                      instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                      instructionsLabel.setIcon(pinkIcon);
                              findtheposition(210,650,50,40);
                              exitinstructionsb.setBounds(xpos,ypos,xwidth,yheight);
                              int fontSize=(int)(28 *  xpixel);
                              for (int ii=1;ii<3;ii++){

                              findtheposition(210,470+40*ii,1000,40);
                                      lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                              lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                              }
                      break;
                      }
                      case (5):
                                {findtheposition(200,500,900,210);
                          instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                          instructionsLabel.setIcon(pinkIcon);
                          findtheposition(210,650,50,40);
                          exitinstructionsb.setBounds(xpos,ypos,xwidth,yheight);
                          int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                                  findtheposition(210,470+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                  lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      case (6):
                {findtheposition(200,560,900,210);
                          instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                          instructionsLabel.setIcon(pinkIcon);
                          int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                                  findtheposition(210,520+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                  lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                          lineLabel[3].setForeground(Color.red);

                         findtheposition(440,600,1000,40);
                                {
                                  lineLabel[3].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                  lineLabel[3].setText(textofline[3]);
                      lineLabel[3].setBounds(xpos,ypos,xwidth,yheight);
                                }
                                for (int ii=1;ii<3;ii++){

                                              findtheposition(210,600+40*ii,1000,40);
                                              lineLabel[ii+3].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                  lineLabel[ii+3].setText(textofline[ii+3]);
                                  lineLabel[ii+3].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      // The loop always shows three lines, whatever alllines holds.
                      case (7):
                {lineLabel[3].setForeground(Color.blue);
                          int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<4;ii++){

                                  findtheposition(210,530+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                                  lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      case (8):
                {int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                                  findtheposition(210,530+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
                                  lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }

                      break;}
                      case (9):
                {int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                            findtheposition(210,530+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                            lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      case (10):
               {int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                            findtheposition(210,530+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
                            lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      case (11):
                           {int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<2;ii++){

                            findtheposition(210,530+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                            lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                      break;}
                      case (12):
                           {lineLabel[3].setForeground(Color.red);

                            findtheposition(200,560,900,140);
                          instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                          instructionsLabel.setIcon(pinkIcon);
                          int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){

                                            findtheposition(210,520+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                            lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                                }
                                {
                                            findtheposition(420,600,1000,40);
                                  lineLabel[3].setFont(new Font("Serif", Font.BOLD, fontSize ));
                            lineLabel[3].setText(textofline[3]);
                          lineLabel[3].setBounds(xpos,ypos,xwidth,yheight);

                                }
                      break;}
                      case (13):
                       {findtheposition(200,560,900,140);
                          instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                          instructionsLabel.setIcon(pinkIcon);
                          int fontSize=(int)(28 *  xpixel);
                                for (int ii=1;ii<3;ii++){
                            findtheposition(210,520+40*ii,1000,40);
                                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                            lineLabel[ii].setText(textofline[ii]);
                          lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
                        }
                      break;}
                      case (14):
{findtheposition(200,560,900,140);
instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
instructionsLabel.setIcon(pinkIcon);
int fontSize=(int)(28 *  xpixel);
for (int ii=1;ii<3;ii++){
            findtheposition(210,520+40*ii,1000,40);
                  lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize ));
                  lineLabel[ii].setText(textofline[ii]);
                   lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);

}

                      break;}

                      }
                      }

                      public void clearinstructions(){
                        for (int ii=1;ii<11;ii++){


                        lineLabel[ii].setBounds(0,0,0,0);
                          lineLabel[ii].setText("");
}
                          instructionsLabel.setBounds(0,0,0,0);
                          exitinstructionsb.setBounds(0,0,0,0);
                          exitinstructionsb.setEnabled(false);
                            instructions1b .setEnabled(true);
                            teacher1b .setEnabled(true);
                            teacher2b .setEnabled(true);
                            exitb .setEnabled(true);
                      }

                      /**
                       * Draws 1 to 3 until it hits a ticked kind. At least one of the first three
                       * boxes must be ticked or the loop does not end; imagesrun calls it only
                       * when the fourth box is unticked.
                       */
                      public void findthesellection(){int done=0;Random  ranval=new Random ();
                        while (done==0){
                        int temp=1+ranval.nextInt(3);
                        if (iscasesellected[temp]){thesellection=temp;done=1;}

                        }}
              /**
               * Starts a round: clears the per-round flags, picks the kind, draws a new pair,
               * shows the board and starts writefractions. Three or more ticks, or the general
               * box, use the lottery; otherwise a random ticked kind is used. E.g. ticking boxes 1
               * and 3 gives a plain round of kind 1 or 3, recorded in slot 1 or 3.
               */
              public void imagesrun(){hastakenhelp=false;haswrongtry=false;thehelp=0;isgeneralcase=false; if (allsellectedcases>2){isgeneralcase=true;}
if (iscasesellected[4]){isgeneralcase=true;}
if (isgeneralcase==false){findthesellection();}
// Kinds are numbered 1 to 3 in both branches; the general case only changes how the kind is picked
// and which history slot it is recorded in.
if (isgeneralcase){definethesellection();}

definethefractions();
// Saved right after drawing, so the next round's draw is compared with this pair.
for (int ian=1; ian<3;ian++){previousfractiondenominator[ian]= fractiondenominator[ian];
  previousfractionnumerator[ian]=fractionnumerator[ian];}
   // Float division is correctly rounded, so equal fractions such as 2/4 and 3/6 give identical
   // floats and the '=' check holds.
   fraction1=(float)fractionnumerator[1]/ fractiondenominator[1];
      fraction2=(float)fractionnumerator[2]/ fractiondenominator[2];
// Resets theinstruction; the rectangle and common-multiple walk-throughs restart from step 0.
theinstruction=1;gostep1  =0; gostep2  =0;
// In the first round everything is locked and wait set until writefractions has shown the first
// instructions.
if (firsttime){teacher1b .setEnabled(false);
    teacher2b .setEnabled(false);
    exitb .setEnabled(false);
    instructions1b .setEnabled(false);
    instructions2b .setEnabled(false);wait=true;
  }
else{
    teacher1b .setEnabled(true);
    teacher2b .setEnabled(true);
    exitb .setEnabled(true);
    instructions1b .setEnabled(true);
  }
  // The board and painting are placed before the worker thread draws the pair onto them.
  pinakasLabel.setBounds(xpinakas,ypinakas,pinakaswidth,pinakasheight);
  paintingLabel.setBounds(xpainting, ypainting,paintingwidth,paintingheight);
  writefractions writefractions =new writefractions ();
  new Thread(writefractions ).start();


}

/**
 * Moves the history rows to x -400. Mode above 0 also hides the summary header and the CHOOSE
 * label, and mode 2 also hides the four case rows.
 */
public void clearHistoryDisplay(int mode){
  for (int i=1;i<13;i++){
    historyLabel[i].setBounds(-400,0,50,50);
  texthistoryLabel[i].setBounds(-400,0,50,50);
  }

  for (int i=1;i<7;i++){
  numbersPanel[i].setBounds(-400,0,50,50);
numbersLabel[i].setBounds(-400,0,50,50);
  numsuccessPanel[i].setBounds(-400,0,50,50);
  numsuccessLabel[i].setBounds(-400,0,50,50);
  successPanel[i].setBounds(-400,0,50,50);
  triesPanel[i].setBounds(-400,0,50,50);
  }

if (mode>0){explainPanel.setBounds(-1000,0,0,0);
explainLabel.setBounds(-1000,0,0,0);
  chooseLabel.setBounds(-1000,0,0,0);textchooseLabel.setBounds(-1000,0,0,0);
}
if (mode==2){
  for (int i=1;i<5;i++){sellectLabel[i].setBounds(-1000,0,0,0);
    textsellectLabel[i].setBounds(-1000,0,0,0);
  sellectPanelLabel[i].setBounds(-1000,0,0,0);
  }
}
}


/**
	   * Shows the screen where the cases to practise are chosen.
	   */


    public void screenForChoices(){clearHistoryDisplay(1);
// Hides every play-screen item, greys the left half for the case rows and the right half for the
// history, and places the case rows and history buttons.
playb.setEnabled(true);
                homeb.setBounds(0,0,0,0);
                teacher1b.setBounds(0,0,0,0);
                teacher2b.setBounds(0,0,0,0);
                instructions1b.setBounds(0,0,0,0);
            textPanel.setBounds(-1000,0,200,90);
    for (int i=1;i<3;i++){textexplainLabel1[i].setBounds(-1000,0,0,0);
          explainLabel1[i].setBounds(-1000,0,0,0);}
          markLabel1.setBounds(0,0,0,0);
          markLabel2.setBounds(0,0,0,0);
        for (int i=1;i<4;i++){
          buttonLabel[i].setBounds(-1000,0,0,0);}
            for (int i=1;i<4;i++){
          textbuttonLabel[i].setBounds(-1000,0,0,0);}
          fractionsPanelLabel.setBounds(0,0,0,0);
          for (int i=1;i<13;i++){
            historyLabel[i].setBounds(-400,0,50,50);
          texthistoryLabel[i].setBounds(-400,0,50,50);
          }

          for (int i=1;i<5;i++){equalLabel[i].setBounds(-1000,0,0,0);}

	    	for (int i=1;i<11;i++){
	         helpLabel[i].setBounds(-1000,0,0,0);
            texthelpLabel[i].setBounds(-1000,0,0,0);

            }

            textcompareLabel.setBounds(-1000,0,0,0);
            compareLabel.setBounds(-1000,0,0,0);
          for (int i=1;i<3;i++){
            fractionbaseLabel1[i].setBounds(-1000,0,0,0);
            fractionbaseLabel2[i].setBounds(-1000,0,0,0);
            fractionlineLabel1[i].setBounds(-1000,0,0,0);
            fractionlineLabel2[i].setBounds(-1000,0,0,0);
          }
            backgroundPanel.setBounds(0,0, (screenW/2),screenH);
            backgroundPanel.setBackground(Color.gray);
            historyPanel.setBackground(Color.lightGray);
            historyPanel.setBounds((screenW/2),0, (screenW/2),screenH);
            findtheposition(320,80,60,55);

                choicePanel.setSize((int)(530*  xpixel),(int)(40*  ypixel));

                findtheposition(40,140,530,40);
                choicePanel.setBounds(xpos,ypos,xwidth,yheight);



                choiceinfoPanel.setSize((int)(530*  xpixel),(int)(40*  ypixel));

                findtheposition(40,180,530,40);
                choiceinfoPanel.setBounds(xpos,ypos,xwidth,yheight);
                int fontSize = (int)(22*  xpixel);
                infoLabel1 .setFont(new Font("Serif", Font.BOLD, fontSize ));
                infoLabel1 .setForeground(Color.blue);
                infoLabel1.setHorizontalAlignment(JLabel.LEFT);
                infoLabel1.setVerticalAlignment(JLabel.CENTER);
                infoLabel1.setText("CHOOSE AT LEAST ONE CASE");
                infoLabel2 .setFont(new Font("Serif", Font.BOLD, fontSize ));
                infoLabel2 .setForeground(Color.blue);
                infoLabel2.setHorizontalAlignment(JLabel.LEFT);
                infoLabel2.setVerticalAlignment(JLabel.CENTER);
                infoLabel2.setText("TO COMPARE TWO FRACTIONS");
                // Row i sits at design y 200+60*i, i.e. 260 to 440; its 35-unit tick box sits 2
                // units lower at x 600, inside the 40-unit caption row.
                for (int i=1;i<5;i++){
                  findtheposition(30,200+60*i,550,40);
                  textsellectLabel[i].setBounds(xpos,ypos,xwidth,yheight);
                  sellectPanelLabel[i].setBounds (xpos,ypos,xwidth,yheight);
                  findtheposition(600,202+60*i,35,35);
                  sellectLabel[i].setBounds(xpos,ypos,xwidth,yheight);}
                            findtheposition(740,20,150,30);
                            historyb.setBounds(xpos,ypos,xwidth,yheight);
                            findtheposition(910,20,250,30);
                            newhistoryb.setBounds(xpos,ypos,xwidth,yheight);
                            // Called again at the end so the summary stays hidden until HISTORY is
                            // pressed.
                            clearHistoryDisplay(1);

	    }

	    	    /**
	    	     * Removes the room scenery and the comparison symbol, unlocks Play, Home and both
	    	     * teachers, and greys the answers.
	    	     */
	    	    public void clearScreenOfplay(){
	        textcompareLabel.setBounds(-1000,0,0,0);
            compareLabel.setBounds(-1000,0,0,0);
            fractionlineLabel1[1].setBounds(-1000,0,0,0);
            fractionlineLabel2[1].setBounds(-1000,0,0,0);
             floorPanelLabel.setBounds(-1000,0,0,0);

    		table1Label.setBounds(-1000,0,0,0);
            	flowers1Label.setBounds(-1000,0,0,0);
            	flowers2Label.setBounds(-1000,0,0,0);
            pinakasLabel.setBounds(-1000,0,0,0);
            paintingLabel.setBounds(-1000,0,0,0);
            table2Label.setBounds(-1000,0,0,0);
                playb.setEnabled(true);
                homeb.setEnabled(true);
                teacher1b.setEnabled(true);
                teacher2b.setEnabled(true);
            buttonsnotenabled();}
		    	/**
		    	 * Closes any help panel. It resets thehelp, hides the base, arrows, help texts,
		    	 * instruction lines, help copies of the pair, rectangles with their dividers and
		    	 * shading, and all workings. It then clears wait and unlocks the main buttons and
		    	 * answers.
		    	 */
		    	public void clearhelp(){thehelp=0;
	       	baseLabel.setBounds(0,0,0,0);
	        selectionLabel.setBounds(0,0,0,0);
		    exithelpb.setBounds(0,0,0,0);
		    exitinstructionsb.setBounds(0,0,0,0);
		    gob.setBounds(0,0,0,0);
		    go2b.setBounds(0,0,0,0);
		    go3b.setBounds(0,0,0,0);
		    instructions2b.setBounds(0,0,0,0);
            for (int i=0;i<11;i++){  helpLabel[i].setBounds(-1000,0,0,0);
                            texthelpLabel[i].setBounds(-1000,0,0,0);
                      }
	        instructionsLabel.setBounds(0,0,0,0);
                	for (int i=1;i<11;i++){  lineLabel[i].setBounds(0,0,0,0);
                	}
	        fractionbaseLabel1[2].setBounds(0,0,0,0);
                	    numeratorLabel1[2].setBounds(-1000,0,0,0);
                	    denominatorLabel1[2].setBounds(-1000,0,0,0);
                	    fractionlineLabel1[2].setBounds(-1000,0,0,0);
                        fractionbaseLabel2[2].setBounds(0,0,0,0);
                    	numeratorLabel2[2].setBounds(-1000,0,0,0);
                	    denominatorLabel2[2].setBounds(-1000,0,0,0);
                	    fractionlineLabel2[2].setBounds(-1000,0,0,0);
                        for (int i=1;i<3;i++){
            rectangleLabel[i].setBounds(0,0,0,0);
            	for (int ii=1;ii<11;ii++){  verticallineLabel[ii][i].setBounds(0,0,0,0);}
            shadeLabel[i].setBounds(0,0,0,0);}
            for (int i=1;i<5;i++){
                            fractionbaseLabel3[i].setBounds(0,0,0,0);
                        	numeratorLabel3[i].setBounds(-1000,0,0,0);
                    	    denominatorLabel3[i].setBounds(-1000,0,0,0);
                    	    fractionlineLabel3[i].setBounds(-1000,0,0,0);
                            equalLabel[i].setBounds(-1000,0,0,0);}
                            for (int i=1;i<3;i++){textexplainLabel1[i].setBounds(-1000,0,0,0);
                            explainLabel1[i].setBounds(-1000,0,0,0);}
                            markLabel1.setBounds(0,0,0,0);
                            markLabel2.setBounds(0,0,0,0);
                            wait = false;
                            instructions1b .setEnabled(true);
                            teacher1b .setEnabled(true);
                            teacher2b .setEnabled(true);
                            exitb .setEnabled(true);
                            buttonsenabled();
                            wait=false;
		    	}

			/**
			 * Hides the choice screen, lays out the room and places Home, instructions and the two
			 * teachers down the left edge, then starts the first round through imagesrun.
			 */
			public void screenForPlay (){
            clearHistoryDisplay(2);
            backgroundPanel.setBounds(-3000,0,0,0);
            historyPanel.setBounds(-3000,0,0,0);
            choicePanel.setBounds(-3000,0,0,0);
            historyb.setBounds(-400,0,0,0);
            newhistoryb.setBounds(-400,0,0,0);choiceinfoPanel.setBounds(-3000,0,0,0);
            textPanel.setBounds(-1000,0,0,0);
            backgroundPanel.setBounds(-1000,0,0,0);
            historyPanel.setBounds(-1000,0,0,0);
                // The wall covers the top 70% of the window height and the floor the remaining
                // 30%.
                wallPanelLabel.setBounds(0,0,screenW,(int)(0.7*screenH));
                floorPanelLabel.setBounds(0,(int)(0.7*screenH),screenW,(int)(0.3*screenH));
                pinakasLabel.setBounds(xpinakas,  ypinakas, pinakaswidth, pinakasheight);
            paintingLabel.setBounds( xpainting, ypainting,paintingwidth,paintingheight);
                flowers1Label.setBounds( xflowers1, yflowers1,flowers1width,flowers1height);
                flowers2Label.setBounds(   xflowers2, yflowers2  ,   flowers2width,     flowers2height);
                table1Label.setBounds(xtable1, ytable1,tablewidth,tableheight);
                table2Label.setBounds( xtable2, ytable2,tablewidth,tableheight);
                findtheposition(95,70,65,55);
                homeb.setBounds(xpos,ypos,xwidth,yheight);
                findtheposition(20,135,65,55);
                instructions1b.setBounds(xpos,ypos,xwidth,yheight);
                findtheposition(20,200,65,55);
                teacher1b.setBounds(xpos,ypos,xwidth,yheight);
            findtheposition(20,265,65,55);
            teacher2b.setBounds(xpos,ypos,xwidth,yheight);
            imagesrun();
		    }
		    /**
		     * Resets the counters and the history display and writes a fresh file. It is called
		     * when the file is missing or empty, and from CLEAR HISTORY.
		     */
		    public void initialiseHistory(){
		    	// Moves the summary rows, header and titles off screen so the cleared counters are
		    	// not shown with old values.
		    	for (int ii=1;ii<7;ii++){
            numbersPanel[ii].setBounds(-400,0,50,50);
	numbersLabel[ii].setBounds(-400,0,50,50);
            numsuccessPanel[ii].setBounds(-400,0,50,50);
	numsuccessLabel[ii].setBounds(-400,0,50,50);
            successPanel[ii].setBounds(-400,0,50,50);
            triesPanel[ii].setBounds(-400,0,50,50);}
	explainLabel.setBounds(-1000,0,0,0);
            explainPanel.setBounds(-1000,0,0,0);
		    		// All six counters are zeroed in memory.
		    		for (int ii=1;ii<7;ii++){successes[ii]=0;
		            tries[ii]=0;
		    	}
        		for (int ii=1;ii<13;ii++){
        			historyLabel[ii].setBounds(-400,0,50,50);
                	      texthistoryLabel[ii].setBounds(-400,0,50,50);
        			}

                for (int ii=1;ii<7;ii++){
            numbersPanel[ii].setBounds(-1000,0,0,0);
	numbersLabel[ii].setBounds(-1000,0,0,0);
                }

        				// The file gets four "0,0" lines. A later read sets only slots 1 to 4 from
        				// it and leaves 5 and 6 at their in-memory values.
        				HistoryData historyData = new HistoryData();
      				historyData.openfile();
	        		for(int ii = 1; ii<5; ii++) {historyData.addRecord(0,0);}
				historyData.closefile();
		    }

/**
 * Reads the history, counts the try (and the success) of the given case
 * and writes the history file again.
 * @param success 1 for success, 2 for failure
 * @param x the case
 */
public void Dealwritehistoryfile(int success, int x){//first 1 for success 2 for failure

// Reading first makes the file, not the in-memory arrays, the base for the new count. E.g. slot 2
// stored as 3,2 becomes 4,3 after a success and 4,2 after a failure, and all six slots are written
// back.
readhistory();tries[x]=tries[x]+1;
if (success ==1){successes[x]= successes[x]+1;}
HistoryData historyData = new HistoryData();


historyData.openfile();
for(int i = 1; i<7; i++) {historyData.addRecord(tries[i],successes[i]);}

historyData.closefile();

			   }


/**
 * Hides the six summary rows of count panels, tracks and bars.
 */
public void clearsumresults(){for (int i=1;i<7;i++){numbersPanel[i].setBounds(-1000,0,0,0);
	numbersLabel[i].setBounds(-1000,0,0,0);}
	for (int i=1;i<7;i++){
            numbersPanel[i].setBounds(-400,0,50,50);
	numbersLabel[i].setBounds(-400,0,50,50);
            numsuccessPanel[i].setBounds(-400,0,50,50);
	numsuccessLabel[i].setBounds(-400,0,50,50);
            successPanel[i].setBounds(-400,0,50,50);
            triesPanel[i].setBounds(-400,0,50,50);}
		    }
		    	    /**
		    	     * Reads the file and draws six rows 80 design units apart from y 140: a
		    	     * two-line title, the successes/tries count, and a 240-unit track. The track
		    	     * is yellow when nothing was tried or every try succeeded and red otherwise,
		    	     * with a green bar on top scaled to the success ratio.
		    	     */
		    	    public void displayHistory(){history.readhistoryfile();
		    		texthistoryLabel[1].setText("fractions with the");
		    		texthistoryLabel[7].setText("same denominator");
		    		texthistoryLabel[2].setText("fractions with the");
		    		texthistoryLabel[8].setText("same numerator");
                    texthistoryLabel[3].setText("fractions with  different");
                    texthistoryLabel[9].setText("numerator and denominator");
                    texthistoryLabel[4].setText("general case with the");
                    texthistoryLabel[10].setText("same denominator");
                    texthistoryLabel[5].setText("general case with the");
                    texthistoryLabel[11].setText("same numerator");
                    texthistoryLabel[6].setText("general case with different");
                    texthistoryLabel[12].setText("numerator and denominator");

                    findtheposition(960,100,120,30);
		    		explainPanel.setBounds(xpos,ypos,xwidth,yheight);
                	explainLabel.setBounds(xpos,ypos,xwidth,yheight);
                	int ypp = (int)(80*  ypixel);

                			int fontSize = (int)(22*  xpixel);
                			int ym2 = (int)(30*  ypixel);for (int ii=1;ii<7;ii++){
                		findtheposition(700,140,250,60);
                		historyLabel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);
          				findtheposition(700,140,250,30);
          				texthistoryLabel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);
          		 texthistoryLabel[ii+6].setBounds(xpos,ypos+(ii-1)*ypp+ym2,xwidth,yheight);
          				findtheposition(960,141,120,50);
          				numsuccessPanel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);

                    String n1=Integer.toString(successes[ii]);
			    	String n2=Integer.toString(tries[ii]);
			    	numsuccessLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
			    	String nx= n1+"/"+n2;
			    	numsuccessLabel[ii].setText(nx);
					numsuccessLabel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);
          				findtheposition(1090,141,240,50);
                     triesPanel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);
                     successPanel[ii].setBounds(-1000,0,0,0);
                    triesPanel[ii].setBackground(Color.yellow);
	        		// E.g. 3 successes in 4 tries with xpixel 1.4056: the track is 337 pixels
	        		// wide, so the green bar is (int)(0.75*337)=252.
	        		if (tries[ii]>0){float ff=successes[ii];float tt=tries[ii];
	        			if (tt>ff){triesPanel[ii].setBackground(Color.red);}
	        		  // xwidth is the shared output of findtheposition, reused here for the scaled
	        		  // bar width.
	        		  xwidth=(int)((ff/tt)*xwidth);
          				successPanel[ii].setBounds(xpos,ypos+(ii-1)*ypp,xwidth,yheight);
	        				}
          		}
		    	}

		    	    /**
		    	     * Refreshes tries and successes from the file, or rebuilds the file when it
		    	     * cannot be opened.
		    	     */
		    	    public void readhistory(){history.readhistoryfile();}

  /**
   * Locks the rectangle-help arrow, the help close button and the second instructions button
   * together.
   */
  public void disablebuttons(){gob.setEnabled(false);
    exithelpb.setEnabled(false);instructions2b.setEnabled(false);}

  /**
   * The help close button is always enabled; the arrow and second instructions button are enabled
   * only for steps 0 to 2.
   */
  public void enablebuttons1(){
            exithelpb.setEnabled(true);
            if (gostep1<4){
            instructions2b.setEnabled(true);
                gob.setEnabled(true);}
                if (gostep1==3){instructions2b.setEnabled(false);
                gob.setEnabled(false);}}


  /**
   * One listener class for the tick boxes, the sound radio labels and the answer symbols. Each
   * label gets its own instance, and the handler tells them apart by event source.
   */
  class theMouseListener extends MouseInputAdapter{
    public theMouseListener(){}
    public void mouseClicked(MouseEvent e)
    {
 for (int i=1;i<5;i++){
       if (e.getSource()==sellectLabel[i]){
         // Ticking raises allsellectedcases and enables Play and HISTORY; unticking lowers it and
         // disables Play at 0. HISTORY stays enabled once any box has been ticked.
         if (iscasesellected[i]==false){iscasesellected[i]=true;
         sellectLabel[i].setIcon(tickIcon);
          
         playb.setEnabled(true);
         historyb.setEnabled(true);
         allsellectedcases=allsellectedcases+1;
         if (allsellectedcases>0){playb.setEnabled(true);}
       }
       else {iscasesellected[i]=false;
         sellectLabel[i].setIcon(nottickIcon);

         allsellectedcases=allsellectedcases-1;
         if (allsellectedcases<1){playb.setEnabled(false);}

       }
       }
     }

      if (e.getSource()==circle1Label){
        circle1Label.setIcon(circledotIcon);
        circle2Label.setIcon(circleWIcon);
        withsound=true;
      }
      if (e.getSource()==circle2Label){
        circle1Label.setIcon(circleWIcon);
        circle2Label.setIcon(circledotIcon);
        withsound=false;
      }
      // Answers are judged only while wait is clear. The clicked symbol sets it at once, and
      // ending or wrongAnswerAction clears it, so one answer is judged at a time.
      if (wait==false){
       for (int i=1;i<4;i++){
if(e.getSource()==textbuttonLabel[i]){wait=true;
  String st=stofanswer[i];
  textcompareLabel.setText(st);
  // Symbol i is right when it matches the real comparison, with 1 as >, 2 as = and 3 as <. E.g.
  // 3/8 against 5/8 with < gives 0.375<0.625, which is correct.
  if ((i==1&fraction1>fraction2) |
  (i==2&fraction1==fraction2) |
  (i==3&fraction1<fraction2)){

     // Play and Home stay locked until ending finishes and enables them again.
     playb.setEnabled(false);
               homeb.setEnabled(false);
     compareLabel.setIcon(compareIconG);
ending ending1=new ending ();
  new Thread(ending1).start();}
else {compareLabel.setIcon(compareIconR);

  wrongAnswerAction wrongAnswerAction =new wrongAnswerAction ();
  new Thread( wrongAnswerAction  ).start(); }
}
}}
}
    public void mousePressed(MouseEvent e) { }
     public void mouseDragged(MouseEvent e) {}
     public void mouseReleased(MouseEvent e) {}
     public void mouseEntered(MouseEvent e) {}
     public void mouseExited(MouseEvent e) {}



    }

    /**
     * Reads and writes the per-user history file, one tries,successes line per slot. Reads go into
     * the frame's shared input, tries and successes, so every instance works on the same data.
     */
    class HistoryData{
        private Formatter output;

        /**
         * Opens and initiate file.
         */
        public  int openfile() {                   // method that creates the history file for write
        // Opens the file for writing through Formatter, which creates it or empties an existing
        // one. Returns 0 on success, or 1 with output null, after which addRecord writes nothing.
        try {
        // Get the file by name from the Files directory
        File f=DataPaths.getDataFile("Files/" + filenameSt);
        output = new Formatter(f);
        return 0;
        }catch (Exception e) {
          output=null;
          return 1;
        }}

        /**
         *  Closes the file.
         */
        public void closefile() { // close the file
          // Closes the writer; setting output to null makes later addRecord calls do nothing until
          // openfile runs again.
          if (output!=null){
          output.close();
          output=null;}
        }

        /**
         * Opens a UTF-8 Scanner into the frame's input; a missing file gives 1 and leaves input
         * null.
         */
        public int openfileRead() {                   // open the file if exists for read
           try {
              // Get the file by name from the Files directory
               File f=DataPaths.getDataFile("Files/" + filenameSt);
               input = new Scanner(f,"UTF-8");
               return 0;
            } catch (FileNotFoundException e) {
               input=null;
               return 1;
            }}


      public void closefileRead(){
      if (input!=null){
        input.close();
        input=null;}
      }


            public void readhistoryfile() {  // method that reads the history file
                // A fresh HistoryData opens the file, but input belongs to the frame, so
                // readRecords on this instance reads that same scanner. A file that cannot be
                // opened is rebuilt by initialiseHistory.
                if (new HistoryData().openfileRead()==0){
                        readRecords();
                closefileRead();}
                else{//create history file
             initialiseHistory();
                }

	    }

	    public void writehistoryfile(int endSlot) {  // method that writes the history file

             openfile();
             // Writes slots 1 to endSlot-1, so an argument of 7 writes all six.
             for (int ii=1;ii<endSlot;ii++){
         addRecord(tries[ii],successes[ii]);		}
            closefile();

	    }


         /**
          * Non-blank lines fill slots 1, 2 and so on, each parsed as tries,successes with spaces
          * trimmed, e.g. " 4 , 3" gives 4 and 3. A counted line without a comma leaves its slot
          * unchanged. Slots end at 6, so the file should hold at most six non-blank lines. A
          * number that does not parse throws NumberFormatException.
          */
         public void readRecords(){
        int i=0;
        if (input==null){initialiseHistory();
        return;}
       while (input.hasNextLine()){
        String line = input.nextLine();
        if (line.length()==0){continue;}

        i=i+1;
        int commaPos=line.indexOf(',');
        if (commaPos < 0){continue;}

        String num1=line.substring(0,commaPos).trim();
        int nums1=Integer.parseInt(num1);
        tries[i]=nums1;

        String num2=line.substring(commaPos+1).trim();
        int nums2=Integer.parseInt(num2);
        successes[i]=nums2;

   }
        // i counts only non-blank lines, so an empty file or one of blank lines is reset too.
        if(i==0){initialiseHistory();}
      }
      /**
      * Adds a record in the history
      * @param tries
      * @param successes
      */
      public void addRecord(int tries, int successes) {
        // Writes one tries,successes line ended by the platform line separator (%n); errors are
        // shown in a dialog rather than thrown.
        try {
          if(output==null) return;
          output.format("%d,%d%n",tries, successes );
        } catch (Exception e) {
          JOptionPane.showMessageDialog (null, "ERROR in addRecord:\n" + e.toString() );
        }}

    } // end class HistoryData


    /**
     * Plain holder for one tries and successes pair; the no-argument form starts at 0,0.
     */
    class HistoryRecord{
        private int tries, successes;
        public HistoryRecord(){
            this(0,0);
        }

        public HistoryRecord(int tries, int successes){
            setTries(tries);
            setSuccesses(successes);
        }

        public void setTries(int tries){this.tries = tries;}
        public int getTries(){return tries;}
        public void setSuccesses(int successes){this.successes = successes;}
        public int getSuccesses(){return successes;}
    } // end class HistoryRecord


      // action that takes place once the right answer has been chosen

      class ending implements Runnable{
  /**
   * Runs on its own thread after a correct answer. A first try without help is recorded as a
   * success in slot thesellection (or 3+thesellection in the general case) with the bravo clip;
   * otherwise only the correct clip plays. After one second it clears the round and unlocks Play
   * and Home.
   */
  public void run(){
   try{
    teacher1b.setEnabled(false);
    teacher2b.setEnabled(false);
    instructions1b.setEnabled(false);
    buttonsnotenabled();
                    // A round with a wrong try has already recorded its failure in
                    // wrongAnswerAction, and a helped round is not recorded at all.
                    if ((haswrongtry==false)&(hastakenhelp==false)){
                      if (isgeneralcase ==false){  
                        Dealwritehistoryfile(1, thesellection);
                      }else{       Dealwritehistoryfile(1, 3+thesellection);}
Sound.play("Files/Sounds/bravo.wav");
                    }
                    else{Sound.play("Files/Sounds/correct.wav");
                    
                    }Thread.sleep(1000);
                        playb.setEnabled(true);
                        homeb.setEnabled(true);
           clearScreenOfplay1();
           clearhelp2();
           wait=false;
          }catch (Exception e){}
          // Repeated after the catch so that Play and Home come back even if the sound or file
          // step throws.
          playb.setEnabled(true);
          homeb.setEnabled(true);
          }}



class givehelp1  implements Runnable{
  /**
   * Draws one step of the rectangle help per arrow click, chosen by gostep1. Step 0 opens the
   * panel, 1 divides rectangle 1 into denominator parts, 2 shades numerator parts, 3 divides
   * rectangle 2, and 4 shades it and, for kinds 1 and 2, shows the rule.
   */
  public void run(){
for (int ii=1;ii< 3;ii++){
            explainLabel1[ii].setIcon(explain1Icon);}
    try{
      if (gostep1==0){
        instructions1b .setEnabled(false);
    instructions2b .setEnabled(true);
    teacher1b .setEnabled(false);
    teacher2b .setEnabled(false);
    exitb .setEnabled(false);
    buttonsnotenabled();
    findtheposition(190,70,900,490);
    baseLabel .setBounds(xpos,ypos,xwidth,yheight);
                          selectionLabel.setBounds(0,0,0,0);
    writehelpfractions();
    gob .setEnabled(true);
    wait=false;
    findtheposition(240,470,60,55);
    exithelpb .setBounds(xpos,ypos,xwidth,yheight);
    findtheposition(310,470,60,55);
    instructions2b .setBounds(xpos,ypos,xwidth,yheight);
    findtheposition(380,470,60,55);
    gob .setBounds(xpos,ypos,xwidth,yheight);
    lineLabel[10].setText("click the arrow button if it is enabled");
    int fontSize=(int)(22 *  xpixel);
    lineLabel[10].setFont(new Font("Serif", Font.BOLD, fontSize ));
    findtheposition(450,475,900,40);
    lineLabel[10] .setBounds(xpos,ypos,xwidth,yheight);

      }
      // Parts are 560/d design units wide and divider ii sits at 380+ii*rr, e.g. d=4 gives rr=140
      // and dividers at 520, 660 and 800.
      if (gostep1==1){{int rr=560/fractiondenominator[1];

                                            for (int ii=1;ii<fractiondenominator[1];ii++){
                                              findtheposition(380+ii*rr,110,5,90);
                                              verticallineLabel[ii][1].setBounds(xpos,ypos,xwidth,yheight);
                             }}}
                       // The shaded width is n*560/d, multiplied first, e.g. 3/4 gives 420 units,
                       // matching the strip icon sized n*(560/d) up to integer rounding.
                       if (gostep1==2){{int rr= fractionnumerator[1]*560/fractiondenominator[1];
                                  findtheposition(380,110,rr,90);
                                  shadeLabel[1] .setIcon(shadeIcon[fractiondenominator[1]][fractionnumerator[1]]);
                              shadeLabel[1].setBounds(xpos,ypos,xwidth,yheight);
                          }}

        if (gostep1==3){{int rr=560/fractiondenominator[2];
                                            for (int ii=1;ii< fractiondenominator[2];ii++){

                              findtheposition(380+ii*rr,230,5,90);
                                              verticallineLabel[ii][2].setBounds(xpos,ypos,xwidth,yheight);
                          }}}

      if (gostep1==4){{  for (int ii=1;ii<4;ii++){lineLabel[ii].setBounds(0,0,0,0);
      instructions2b .setEnabled(false);

      }
                            int rr=   fractionnumerator[2]*560/fractiondenominator[2] ;
                                  findtheposition(380,230,rr,90);
                                  shadeLabel[2] .setIcon(shadeIcon[fractiondenominator[2]][
  fractionnumerator[2]]);
                              shadeLabel[2].setBounds(xpos,ypos,xwidth,yheight);
                                        String s2 ="";
                                        String s3="";
                      // The half-second pause comes after the second shading and before the rule
                      // text appears.
                      if (thesellection==1){    Thread.sleep(500);
                      s2 =" When two fractions have the same denominator (homonymous)";
                      s3=" bigger is the fraction that has the bigger numerator. ";
                      }
if (thesellection==2){    Thread.sleep(500);
                      s2 =" When two fractions have the same numerator bigger";
                      s3=" is the fraction with the smaller denominator.";}
 // Kind 3 has no single rule, so only kinds 1 and 2 get the two explanation lines.
 if (thesellection<3){
                      textexplainLabel1[1].setText(s2);
                      findtheposition(220,360,800,40);
                      textexplainLabel1[1] .setBounds(xpos,ypos,xwidth,yheight);
                      explainLabel1[1].setBounds(xpos,ypos,xwidth,yheight);
                      textexplainLabel1[2].setText(s3);
                      findtheposition(220,400,800,40);
                      textexplainLabel1[2] .setBounds(xpos,ypos,xwidth,yheight);
                      explainLabel1[2].setBounds(xpos,ypos,xwidth,yheight);}
                      gob .setEnabled(false);
                          instructions2b .setEnabled(false);
      }}
      // Steps 0 to 3 turn the arrow back on; step 4 is the last and has already switched it off.
      if (gostep1<4){gob .setEnabled(true);}
    }

catch (Exception e){}
}}

class givehelp2 implements Runnable{
public void run(){
}
}

/**
 * Opens the equal-denominator help. It locks the main buttons and answers and draws the pair at x
 * 250 without rectangles (thehelp is 2). It then offers two arrows, go2b for the common-multiple
 * route and go3b for cross-multiplying.
 */
public void teacher2basics(){
    instructions1b .setEnabled(false);
    instructions2b .setEnabled(true);
    teacher1b .setEnabled(false);
    teacher2b .setEnabled(false);
    exitb .setEnabled(false);
    buttonsnotenabled();
    findtheposition(190,70,900,470);

    baseLabel .setBounds(xpos,ypos,xwidth,yheight);
    selectionLabel.setBounds(0,0,0,0);

    writehelpfractions();
  go2b.setEnabled(true);
  go3b.setEnabled(true);
    wait=false;
    findtheposition(240,485,50,45);
    exithelpb .setBounds(xpos,ypos,xwidth,yheight);
    findtheposition(300,430,50,45);
    go2b.setBounds(xpos,ypos,xwidth,yheight);
    findtheposition(300,485,50,45);
    go3b.setBounds(xpos,ypos,xwidth,yheight);
   lineLabel[10].setText("click the arrow button if it is enabled");
    int fontSize=(int)(22 *  xpixel);
    lineLabel[10].setFont(new Font("Serif", Font.BOLD, fontSize ));
    findtheposition(390,485,900,40);
    lineLabel[10] .setBounds(xpos,ypos,xwidth,yheight);
}

  class givehelp2c  implements Runnable{
/**
 * Draws one step of the common-multiple route per go2b click. Steps 1 and 2 explain and show
 * thefactor x big, 3 tests whether that multiple divides by the smaller denominator, 4 and 5 write
 * the working for the larger and then the smaller denominator, and 6 shows the results.
 */
public void run(){
int ii=0;
 int  look=1; int ss=1;
String denominator1b="";
String denominator2b="";

     // look becomes 2 when fraction 2 has the larger denominator, so step 4 handles that fraction
     // first. ss keeps thefactor for nudging the mark positions.
     if (gostep2 ==4 || gostep2 ==5){
        if (fractiondenominator [2]> fractiondenominator [1])
        {look=2;}
      ss=thefactor;}
    findmaxmin();

   
for (ii=1;ii< 3;ii++){
            explainLabel1[ii].setIcon(explain2Icon);}

try{
          if (gostep2 ==1){
            writeinstructions(6);}
          if (gostep2 ==2){writeinstructions(7);
                      helpLabel[2].setIcon(nullIcon2G);
                       denominator1b=Integer.toString(thefactor);
                      String c=Integer.toString(big);
                      String d=Integer.toString(big*thefactor);
                      denominator2b=denominator1b+" x "+c+" = "+d;
                      texthelpLabel[2].setText(denominator2b);
                       findtheposition(330,360,250,60);
                       helpLabel[2] .setBounds(xpos,ypos,xwidth,yheight);
                      texthelpLabel[2] .setBounds(xpos,ypos,xwidth,yheight);
                      // On the first pass the larger denominator itself is shown next to the
                      // product.
                      if(newmultipleisneeded==false){
                       instructions2b .setEnabled(false);
                          findmaxmin();
                        texthelpLabel[1].setText(Integer.toString(big));
                       findtheposition(250,360,70,60);
                       helpLabel[1] .setBounds(xpos,ypos,xwidth,yheight);
                      texthelpLabel[1] .setBounds(xpos,ypos,xwidth,yheight);}
          }
          if (gostep2 ==3){
            denominator1b=Integer.toString(thefactor);
                      String c=Integer.toString(big);
                      String d=Integer.toString(big*thefactor);
                      denominator2b=denominator1b+" x "+c+" = "+d;
                      texthelpLabel[2].setText(denominator2b);
                      // E.g. denominators 4 and 6: thefactor 1 gives 6, which 4 does not divide,
                      // so thefactor becomes 2. The next click repeats this step with 12, which
                      // divides, and shows 12/4 as 3.
                      if ((big*thefactor)%small!=0){
                          denominator1b=" The number "+Integer.toString(big*thefactor)+
                          " can not be divided  "+Integer.toString(small);
                      textexplainLabel1[1].setText(denominator1b);
                      findtheposition(560,365,510,40);
                      textexplainLabel1[1]  .setBounds(xpos,ypos,xwidth,yheight);
                      explainLabel1[1] .setBounds(xpos,ypos,xwidth,yheight);
                      thefactor++;
                      // Keeps go2b from moving past this step on the next click.
                      newmultipleisneeded=true;}
                    else {writeinstructions(8);
                    newmultipleisneeded=false;
                 denominator1b=" The number "+Integer.toString(big*thefactor)+" can be divided by "+Integer.toString(small);
                      textexplainLabel1[1].setText(denominator1b);
                        findtheposition(560,365,510,40);
                      textexplainLabel1[1] .setBounds(xpos,ypos,xwidth,yheight);
                      explainLabel1[1] .setBounds(xpos,ypos,xwidth,yheight);
                  denominator2b=" and  "+Integer.toString(big*thefactor)+"/"+Integer.toString(small)+" is equal to  "+Integer.toString(big*thefactor/small);
                      textexplainLabel1[2].setText(denominator2b);
                       findtheposition(560,405,510,40);
                       textexplainLabel1[2]  .setBounds(xpos,ypos,xwidth,yheight);
                       explainLabel1[2]  .setBounds(xpos,ypos,xwidth,yheight);}
                       // A short pause before the arrow and the second instructions button are
                       // unlocked again.
                       Thread.sleep(300);
    go2b.setEnabled(true);
    instructions2b .setEnabled(true);
          }
          if (gostep2 ==4){
            writeinstructions(9);
            go2b.setEnabled(false);
            instructions2b .setEnabled(false);
            int summ=355;
            // The mark's x shifts by a few units depending on whether the factor is 1 and whether
            // the larger denominator is the two-digit 10.
            if (ss==1&big!=10){ summ=360;}
             if (ss==1&big==10){ summ=350;}
             if (ss!=1&big==10){ summ=345;}
            findtheposition(summ,370,45,45);
            markLabel1.setBounds(xpos,ypos,xwidth,yheight);

          if (look==1){writehelpfractions2(1);}
          else{writehelpfractions2(2);
          }
          
              go2b.setEnabled(true);
    instructions2b .setEnabled(true);
          }
          if (gostep2 ==5){
            writeinstructions(10);
            go2b.setEnabled(false);
            instructions2b .setEnabled(false);
              int summ= 825;
             if (ss==1&big!=10){ summ=820;}
            findtheposition(summ,410,40,30);
            markLabel2.setBounds(xpos,ypos,xwidth,yheight);
                        if (look==1){writehelpfractions2(2);}
          else{writehelpfractions2(1);
          }
          go2b.setEnabled(true);
    instructions2b .setEnabled(true);
          }
          // Last step: the results are shown and both the arrow and the second instructions button
          // stay off.
          if (gostep2 ==6){
            writeinstructions(11);
            writehelpfractions3();
            go2b.setEnabled(false);
            instructions2b .setEnabled(false);
          }
      }
catch (Exception e){}
}}



  class givehelp3 implements Runnable {
    /**
     * Cross-multiplication route, one step per go3b click. Steps 1 and 2 explain, 3 writes
     * fraction 1 times fraction 2's denominator, 4 explains, 5 writes fraction 2 times fraction
     * 1's denominator, and 6 shows both results.
     */
    public void run(){
  int ii=0;
  findmaxmin();
  for (ii=1;ii< 3;ii++){
            explainLabel1[ii].setIcon(explain2Icon);}

try{

            if (gostep3 ==1){
            writeinstructions(12);}
          if (gostep3 ==2){
            writeinstructions(13);
          }
          if (gostep3 ==3){
                      writehelpfractions4();
                       Thread.sleep(300);
    go3b.setEnabled(true);
    instructions2b .setEnabled(true);
          }
          if (gostep3 ==4){

            writeinstructions(14);
          }
          if (gostep3 ==5){
                      writehelpfractions5();
                       Thread.sleep(300);

    go3b.setEnabled(true);
    instructions2b .setEnabled(true);
          }

          if (gostep3 ==6){
            writeinstructions(11);
            writehelpfractions6();
            go3b.setEnabled(false);
            instructions2b .setEnabled(false);
          }
          }
catch (Exception e){}
}}


  class writefractions implements Runnable{
    /**
     * Lays out the answer panel with >, = and < at design x 530, 600 and 670, and the pair on the
     * board with fraction 1 at 490, the comparison slot at 595 and fraction 2 at 695, then unlocks
     * the answers. The first round also shows message 1 and, with sound on, waits 4.1 seconds
     * after its clip; firsttime is then cleared.
     */
    public void run(){
    try{
findtheposition(520,580,220,70);
answersPanelLabel .setBounds(xpos,ypos,xwidth,yheight);

        for (int i=1;i<4;i++){
        findtheposition(460+i*70,590,60,50);
        buttonLabel[i].setBounds(xpos,ypos,xwidth,yheight);
        textbuttonLabel[i].setBounds(xpos,ypos,xwidth,yheight);}

findtheposition(420,95,420,120);
fractionsPanelLabel.setBounds(xpos,ypos,xwidth,yheight);

findtheposition(490,110,70,90);
fractionbaseLabel1[1] .setBounds(xpos,ypos,xwidth,yheight);
findtheposition(500,120,50,30);
String AtoString1=Integer.toString( fractionnumerator[1]);
numeratorLabel1[1].setText(AtoString1);
numeratorLabel1[1].setBounds(xpos,ypos,xwidth,yheight);
findtheposition(500,150,50,8);
fractionlineLabel1[1].setBounds(xpos,ypos,xwidth,yheight);
findtheposition(500,160,50,30);
String BtoString1=Integer.toString( fractiondenominator[1]);
denominatorLabel1[1].setText(BtoString1);
denominatorLabel1[1].setBounds(xpos,ypos,xwidth,yheight);

findtheposition(595,125,65,60);
compareLabel.setBounds(xpos,ypos,xwidth,yheight);
textcompareLabel.setBounds(xpos,ypos,xwidth,yheight);

findtheposition(695,110,70,90);
fractionbaseLabel2[1].setBounds(xpos,ypos,xwidth,yheight);
findtheposition(705,120,50,30);
String AtoString2=Integer.toString( fractionnumerator[2]);
numeratorLabel2[1].setText(AtoString2);
numeratorLabel2[1].setBounds(xpos,ypos,xwidth,yheight);
findtheposition(705,150,50,8);
fractionlineLabel2[1].setBounds(xpos,ypos,xwidth,yheight);
findtheposition(705,160,50,30);
String BtoString2=Integer.toString( fractiondenominator[2]);
denominatorLabel2[1].setText(BtoString2);
denominatorLabel2[1].setBounds(xpos,ypos,xwidth,yheight);

buttonsenabled();
wait=false;
if (firsttime){writeinstructions(1);
if (withsound){Sound.play("Files/Sounds/helpfromteachers.wav");  
Thread.sleep(4100);}
}
firsttime=false;
   }
  catch (Exception e){}
  }
  }

class giveinstructions implements Runnable{
/**
 * Shows the message for theinstruction with the main controls locked: 1 gives message 2, 2 gives
 * 3, 5 gives 4 and 6 gives 5. Afterwards the main buttons and answers return only when no help
 * panel is open, while the help arrows and the second instructions button are always re-enabled.
 */
public void run(){
try{
wait=true;
 instructions1b .setEnabled(false);
    instructions2b .setEnabled(false);
      teacher1b .setEnabled(false);
    teacher2b .setEnabled(false);
    gob .setEnabled(false);
    go3b .setEnabled(false);
    buttonsnotenabled();

Thread.sleep(100);
if (theinstruction==1){writeinstructions(2);
  if (withsound){Sound.play("Files/Sounds/helpfromteachers.wav");  Thread.sleep(4100);}
}
if (theinstruction==2){
writeinstructions(3);
  if (withsound){}
}
if (theinstruction==3){Sound.play("Files/HSounds/writefractionsequal.wav");  Thread.sleep(6200);}
if (theinstruction==4){}
if (theinstruction==5){writeinstructions(4);
  if (withsound){}}
if (theinstruction==6){writeinstructions(5);
      if (withsound){Sound.play("Files/HSounds/samenumerator.wav");Thread.sleep(6100);}
    }
  if (thehelp==0){
    instructions1b .setEnabled(true);
    teacher1b .setEnabled(true);
    teacher2b .setEnabled(true);
  buttonsenabled();}
  instructions2b .setEnabled(true);  
  gob.setEnabled(true);
  go2b.setEnabled(true);
  go3b.setEnabled(true);}
  catch (Exception e){}
  // Outside the try block so wait is cleared on every path, even if a step throws.
  wait=false;
    
  }}

  class wrongAnswerAction implements Runnable{
  /**
   * After a wrong answer, marks the round so a later correct answer is not counted, plays the
   * try-again clip and records a failed try in the kind's slot. Every wrong click adds one try,
   * e.g. two wrong answers before the right one leave two more tries and no more successes.
   */
  public void run(){
   try{
    wait=true;
    haswrongtry=true;
    teacher1b.setEnabled(false);
    teacher2b.setEnabled(false);
    instructions1b.setEnabled(false);
    buttonsnotenabled();
Sound.play("Files/Sounds/tryagain.wav");Thread.sleep(1100);
   }
   catch (Exception e){}

                       // The history write sits outside the try block, so the failure is recorded
                       // even if the sound step throws.
                       if (isgeneralcase ==false){
                             

                        Dealwritehistoryfile(2, thesellection);
                      }
                      else{            
                        Dealwritehistoryfile(2, 3+thesellection);}
                    
  wait=false;
    instructions1b.setEnabled(true);
    teacher1b.setEnabled(true);
    teacher2b.setEnabled(true);
buttonsenabled();
   }
  }
}
