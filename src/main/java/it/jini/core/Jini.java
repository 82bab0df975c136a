/*
 * Reads an INI-style text file into a map of section name to key/value pairs, then answers string
 * and numeric lookups from it. load must run before any getter, because iniMap stays null until
 * then and every getter dereferences it. Key lines before the first section header are dropped.
 * Numeric getters parse the stored string on each call, so a malformed number throws
 * NumberFormatException instead of returning null or the default.
 */
package it.jini.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Jini {

    // Matches a "[section]" header line
    private final Pattern sectionPattern = Pattern.compile( "\\s*\\[([^]]*)\\]\\s*" );
    // Matches a "key=value" line
    private final Pattern keyValuePattern = Pattern.compile( "\\s*([^=]*)=(.*)" );
    /**
     * Section name to (key to trimmed value); null until load succeeds in opening the file.
     */
    private Map<String, Map<String, String>> iniMap;
    private String path;

    public Jini(String path){
        this.path = path;
    }

    public Map<String, Map<String, String>> getIniMap(){
        return iniMap;
    }
    public String getPath(){
        return path;
    }

    @SuppressWarnings("unused")
    public void setPath(String path){
        this.path = path;
    }

    public void load() throws IOException {
        try( BufferedReader br = new BufferedReader(new FileReader(path)) ){
            String line;
            String section = null;
            // Replaced only after the file opens, so a failed open keeps the previous map, while a
            // read error midway leaves a partly filled one.
            iniMap = new HashMap<>();
            while ((line = br.readLine()) != null) {
                Matcher m = sectionPattern.matcher(line);
                if (m.matches()) {
                    // A repeated header with the same trimmed name keeps adding to the same inner
                    // map, and a repeated key overwrites, so the last value wins.
                    section = m.group(1).trim();
                } else if (section != null) {
                    // The key group cannot contain '=', so the split is at the first one: "a =
                    // b=c" gives key "a" and value "b=c".
                    m = keyValuePattern.matcher(line);
                    if (m.matches()) {
                        String key = m.group(1).trim();
                        String value = m.group(2).trim();
                        // A section with no key lines never gets an entry, so lookups in it behave
                        // like a missing section.
                        Map<String, String> kv = iniMap.computeIfAbsent(section, k -> new HashMap<>());
                        kv.put(key, value);
                    }
                }
            }
        }
    }

    public String getString(String section, String key){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return null;
        return kv.get(key);
    }

    public Integer getInt(String section, String key){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return null;
        String val = kv.get(key);
        return val != null ? Integer.parseInt(val) : null;
    }

    public Float getFloat(String section, String key){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return null;
        String val = kv.get(key);
        return val != null ? Float.parseFloat(val) : null;
    }

    public Double getDouble(String section, String key){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return null;
        String val = kv.get(key);
        return val != null ? Double.parseDouble(val) : null;
    }

    public String getString(String section, String key, String defaultvalue){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return defaultvalue;
        String val = kv.get(key);
        return val != null ? val : defaultvalue;
    }

    /**
     * The default covers only a missing section or key; a present value that fails to parse still
     * throws.
     */
    public int getInt(String section, String key, int defaultvalue){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return defaultvalue;
        String val = kv.get(key);
        return val != null ? Integer.parseInt(val) : defaultvalue;
    }

    public float getFloat(String section, String key, float defaultvalue){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return defaultvalue;
        String val = kv.get(key);
        return val != null ? Float.parseFloat(val) : defaultvalue;
    }

    public double getDouble(String section, String key, double defaultvalue){
        Map<String, String> kv = iniMap.get(section);
        if (kv == null)
            return defaultvalue;
        String val = kv.get(key);
        return val != null ? Double.parseDouble(val) : defaultvalue;
    }

}
