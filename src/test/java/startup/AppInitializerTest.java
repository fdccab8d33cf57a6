/*
 * Tests AppInitializer's discovery from manifest-style metadata, using three small initializers:
 * First with no dependencies, Second needing First, and Cycle needing itself. Each create call is
 * appended to the shared created list, so the list shows which components ran and in what order.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static so the nested initializers can record into it; reset clears it before each test.
     */
    static final List<Class<?>> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        public String create(Context context) {
            created.add(First.class);
            return "first";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Second implements Initializer<String> {
        public String create(Context context) {
            created.add(Second.class);
            return "second";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(First.class);
        }
    }

    public static class Cycle implements Initializer<String> {
        public String create(Context context) {
            return "never";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Cycle.class);
        }
    }

    @Before
    public void reset() {
        // The singleton is dropped so each test discovers into a new instance with nothing already
        // initialized.
        AppInitializer.instance = null;
        created.clear();
    }

    /**
     * Arguments alternate class name and metadata value, so their count must be even; an odd count
     * throws when reading the missing value.
     */
    private static void discover(String... classNamesAndValues) {
        Bundle metadata = new Bundle();
        for (int i = 0; i < classNamesAndValues.length; i += 2) {
            metadata.putString(classNamesAndValues[i], classNamesAndValues[i + 1]);
        }
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).discoverComponents(metadata);
    }

    @Test
    public void createsNamedComponentsOnceDependenciesFirst() {
        // Only entries whose value is "androidx.startup" count, so Cycle is skipped by its value;
        // String is named too but is not an Initializer, and the test expects no failure from it.
        discover(Second.class.getName(), "androidx.startup", First.class.getName(), "androidx.startup",
                Cycle.class.getName(), "something else", String.class.getName(), "androidx.startup");
        // First is created before Second because Second lists it as a dependency, and each is
        // created once.
        assertEquals(Arrays.asList(First.class, Second.class), created);
        AppInitializer initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("first", initializer.initializeComponent(First.class, new HashSet()));
        // Asking for First again returns the stored "first" without calling create, so the list
        // still holds two.
        assertEquals(2, created.size());
    }

    @Test
    public void unknownClassOrCycleFails() {
        assertThrows(StartupException.class, () -> discover("no.such.Component", "androidx.startup"));
        // Cycle names itself as its own dependency, so discovery is expected to fail with
        // StartupException.
        assertThrows(StartupException.class, () -> discover(Cycle.class.getName(), "androidx.startup"));
    }
}
