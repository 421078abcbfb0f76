import java.io.File;
import java.io.IOException;

/**
 * Hands control back to the experiment loader.
 */
class AppLauncher
{
  /**
   * Starts the loader's main class, EnLoader, in a new JVM on this program's class path with the
   * six values under the system property names that NewFrame reads and the returning class's name
   * as its argument, then ends this program.
   */
  public static void returnToEnLoaderAndExit(Class<?> app, int lvl, int case1, int page, int choice,
      int fromwhereLoader, int usr) throws IOException {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        "-Dlvl=" + lvl, "-Dcase=" + case1, "-Dpage=" + page, "-Dchoice=" + choice,
        "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + usr, "EnLoader", app.getName())
        .inheritIO().start();
    System.exit(0);
  }
}
