package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvora.solitaire.text.BulgarianStrings;
import com.obvora.solitaire.text.EnglishStrings;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.solitaire.text.SpanishStrings;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device's language picks the string table; the tables agree on their placeholders. */
@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView)
            found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    @Config(qualifiers = "es")
    public void theDeviceLanguagePicksTheTable() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = texts(launcher.view.gameMenu, new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Nueva partida"));
        assertTrue(shown.toString(), shown.contains("Rehacer"));
        assertTrue(shown.toString(), shown.contains("Ayuda"));
        assertFalse(shown.toString(), shown.contains("New game"));

        // Bulgarian has its table too; any other language gets English.
        assertTrue(LocalizedStrings.forLocale("bg") instanceof BulgarianStrings);
        assertTrue(LocalizedStrings.forLocale("fr") instanceof EnglishStrings);
    }

    private static String placeholders(String text) {
        StringBuilder b = new StringBuilder();
        for (char c = '\u0001'; c <= '\u0006'; c++)
            if (text.indexOf(c) >= 0)
                b.append((int) c);
        return b.toString();
    }

    @Test
    public void translationsKeepEveryPlaceholderOfTheEnglishText() throws Exception {
        LocalizedStrings english = new EnglishStrings();
        LocalizedStrings[] others = {new SpanishStrings(), new BulgarianStrings()};
        for (Method m : LocalizedStrings.class.getDeclaredMethods()) {
            if (!Modifier.isAbstract(m.getModifiers()))
                continue;
            Class<?>[] p = m.getParameterTypes();
            Object[][] argSets = p.length == 0 ? new Object[][] {{}}
                    : p[0] == boolean.class ? new Object[][] {{false}, {true}}
                    : new Object[][] {{-1}, {0}, {1}, {2}, {3}, {4}};
            for (Object[] args : argSets) {
                String en = (String) m.invoke(english, args);
                for (LocalizedStrings other : others) {
                    String text = (String) m.invoke(other, args);
                    String where = other.getClass().getSimpleName() + "." + m.getName();
                    assertEquals(where, placeholders(en), placeholders(text));
                    assertFalse(where + " is empty", !en.isEmpty() && text.isEmpty());
                }
            }
        }
    }
}
