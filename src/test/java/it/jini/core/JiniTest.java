/*
 * Writes INI text to temporary files, loads each with Jini, and checks the parsed
 * section-to-key-to-value map and the typed getters. The write and load helpers give each case a
 * fresh file. Cases cover lookups, reloading after setPath, parsing rules, null or default results
 * for absent entries, and exceptions for bad numbers or a missing file.
 */
package it.jini.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JiniTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String text) throws IOException {
        // Each call creates a new uniquely named file, so repeated writes in one test never
        // collide.
        File file = folder.newFile();
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    private Jini load(String text) throws IOException {
        Jini ini = new Jini(write(text));
        ini.load();
        return ini;
    }

    @Test
    public void loadsSectionsOfKeysAndValues() throws IOException {
        assertEquals(Map.of("a", Map.of("x", "1"), "b", Map.of("y", "2")), load("[a]\nx=1\n[b]\ny=2\n").getIniMap());
    }

    @Test
    public void readsText() throws IOException {
        Jini ini = load("[s]\nname=jini\n");
        assertEquals("jini", ini.getString("s", "name"));
        assertEquals("jini", ini.getString("s", "name", "none"));
    }

    @Test
    public void readsNumbers() throws IOException {
        Jini ini = load("[s]\nn=42\nf=1.5\n");
        assertEquals(Integer.valueOf(42), ini.getInt("s", "n"));
        assertEquals(42, ini.getInt("s", "n", 0));
        assertEquals(Float.valueOf(1.5f), ini.getFloat("s", "f"));
        assertEquals(1.5f, ini.getFloat("s", "f", 0f), 0f);
        assertEquals(Double.valueOf(1.5), ini.getDouble("s", "f"));
        assertEquals(1.5, ini.getDouble("s", "f", 0), 0);
    }

    @Test
    public void readsAnotherFileAfterSetPath() throws IOException {
        Jini ini = load("[a]\nx=1\n");
        // Only b is expected, so a second load replaces the old sections instead of merging with
        // them.
        ini.setPath(write("[b]\ny=2\n"));
        ini.load();
        assertEquals(Map.of("b", Map.of("y", "2")), ini.getIniMap());
    }

    @Test
    public void followsTheFileRules() throws IOException {
        // Traced: x=0 comes before any section and is dropped; [ s ] trims to s; the line without
        // = is skipped; a = b=c splits at the first = and trims to a and b=c; [empty] has no keys
        // and leaves no entry; the second [s] adds to the same section, where k=2 replaces k=1.
        Jini ini = load("x=0\n[ s ]\nno equals sign\n a = b=c \n[empty]\n[s]\nk=1\nk=2\n");
        assertEquals(Map.of("s", Map.of("a", "b=c", "k", "2")), ini.getIniMap());
    }

    @Test
    public void missingSectionOrKeyGivesNullOrTheDefault() throws IOException {
        Jini ini = load("[s]\nk=1\n");
        // Covers a missing key in an existing section, then a missing section.
        for (String section : new String[] {"s", "none"}) {
            assertNull(ini.getString(section, "none"));
            assertNull(ini.getInt(section, "none"));
            assertNull(ini.getFloat(section, "none"));
            assertNull(ini.getDouble(section, "none"));
            assertEquals("d", ini.getString(section, "none", "d"));
            assertEquals(7, ini.getInt(section, "none", 7));
            assertEquals(7f, ini.getFloat(section, "none", 7f), 0f);
            assertEquals(7.0, ini.getDouble(section, "none", 7.0), 0);
        }
    }

    @Test
    public void nonNumericValueThrowsWithOrWithoutDefault() throws IOException {
        Jini ini = load("[s]\nk=abc\n");
        assertThrows(NumberFormatException.class, () -> ini.getInt("s", "k"));
        // A default covers only absence; it does not catch a failed parse.
        assertThrows(NumberFormatException.class, () -> ini.getInt("s", "k", 0));
        assertThrows(NumberFormatException.class, () -> ini.getFloat("s", "k"));
        assertThrows(NumberFormatException.class, () -> ini.getFloat("s", "k", 0f));
        assertThrows(NumberFormatException.class, () -> ini.getDouble("s", "k"));
        assertThrows(NumberFormatException.class, () -> ini.getDouble("s", "k", 0));
    }

    @Test(expected = IOException.class)
    public void loadOfMissingFileThrows() throws IOException {
        // The file is named inside the folder but never created.
        new Jini(new File(folder.getRoot(), "none.ini").getPath()).load();
    }

}
