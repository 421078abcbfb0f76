/**
 * The program's start. The experiment loader runs this class with the system properties that
 * NewFrame reads (lvl, case, page, choice, fromwhereLoader, usr).
 */
public class Hfractions3
{
  public static void main(String[] args){
    new NewFrame();
  }
}
