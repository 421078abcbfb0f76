import java.io.File;

/**
 * Where the program's data files live: paths relative to the working directory.
 */
class DataPaths
{
  /**
   * The file of the given name, with its missing folders created so that the first write succeeds.
   * Example: "Files/HData3/history12.txt".
   */
  public static File getDataFile(String name){
    File f = new File(name);
    File folder = f.getAbsoluteFile().getParentFile();
    if (folder != null){folder.mkdirs();}
    return f;
  }
}
