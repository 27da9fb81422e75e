/*
 * Checks that the id holder classes map each public field to a real resource of that field's name
 * and type, using reflection over the fields and Robolectric's resource tables. assertEachNamed
 * returns how many fields it checked, so the fixed totals in the tests fail whenever a field is
 * added or removed.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Every number in DimenResources and DrawableResources, constants and static-block ids alike,
 * resolves through the app's Resources to the resource of its field's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    private int assertEachNamed(Class<?> ids, String type) throws IllegalAccessException {
        int count = 0;
        // getFields sees only public fields, and getInt(null) needs each one to be a static int;
        // any other kind of field would throw here.
        for (Field field : ids.getFields()) {
            int id = field.getInt(null);
            String name = field.getName();
            assertEquals(name, type, resources.getResourceTypeName(id));
            assertEquals(name, resources.getResourceEntryName(id));
            count++;
        }
        return count;
    }

    @Test
    public void dimenIdsAnswerTheirDimens() throws IllegalAccessException {
        assertEquals(117, assertEachNamed(DimenResources.class, "dimen"));
        int actionBarHeight = DimenResources.abc_action_bar_default_height_material;
        // 56 dp is converted with the test display's density and rounded to whole pixels, so at
        // density 1 both sides are 56.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, resources.getDisplayMetrics());
        assertEquals(Math.round(dp), resources.getDimensionPixelSize(actionBarHeight));
    }

    @Test
    public void drawableIdsAnswerTheirDrawables() throws IllegalAccessException {
        assertEquals(108, assertEachNamed(DrawableResources.class, "drawable"));
        // Resolving the drawable proves the id reaches a loadable file, not just a named table
        // entry.
        assertNotNull(resources.getDrawable(DrawableResources.abc_ic_ab_back_material, null));
    }
}
