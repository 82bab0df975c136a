/*
 * Loads the INI file named by the first argument and prints four settings, falling back to 30 only
 * when the timeout key is absent.
 */
import it.jini.core.Jini;

public class Example {

    public static void main(String[] args) throws Exception {
        Jini ini = new Jini(args[0]);
        ini.load();
        System.out.println("host: " + ini.getString("server", "host"));
        System.out.println("port: " + ini.getInt("server", "port"));
        System.out.println("ratio: " + ini.getDouble("limits", "ratio"));
        System.out.println("timeout: " + ini.getInt("server", "timeout", 30));
    }

}
