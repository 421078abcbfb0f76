/**
 * Stand-in for the experiment loader, a separate program that this repo does not hold. It prints
 * on one line the values that it was started with and ends.
 */
public class EnLoader
{
  public static void main(String[] args){
    StringBuilder line = new StringBuilder("EnLoader:");
    for (String name : new String[] {"lvl", "case", "page", "choice", "fromwhereLoader", "usr"}){
      line.append(' ').append(name).append('=').append(System.getProperty(name));
    }
    for (String arg : args){line.append(" from=").append(arg);}
    System.out.println(line);
  }
}
