package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The numbers in DimenResources and DrawableResources, constants and static-block ids alike,
 * resolve through the app's Resources to the resources of their names.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    private void assertNamed(int id, String type, String name) {
        assertEquals(type, resources.getResourceTypeName(id));
        assertEquals(name, resources.getResourceEntryName(id));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics()));
    }

    @Test
    public void dimenIdsAnswerTheirDimens() {
        int actionBarHeight = DimenResources.abc_action_bar_default_height_material;
        assertNamed(actionBarHeight, "dimen", "abc_action_bar_default_height_material");
        assertEquals(dp(56), resources.getDimensionPixelSize(actionBarHeight));
        assertNamed(DimenResources.abc_action_bar_stacked_max_height, "dimen", "abc_action_bar_stacked_max_height");
        assertEquals(dp(48), resources.getDimensionPixelSize(DimenResources.abc_action_bar_stacked_max_height));
    }

    @Test
    public void drawableIdsAnswerTheirDrawables() {
        assertNamed(DrawableResources.abc_ic_ab_back_material, "drawable", "abc_ic_ab_back_material");
        assertNotNull(resources.getDrawable(DrawableResources.abc_ic_ab_back_material, null));
        assertNamed(DrawableResources.abc_btn_check_to_on_mtrl_000, "drawable", "abc_btn_check_to_on_mtrl_000");
        assertNotNull(resources.getDrawable(DrawableResources.abc_btn_check_to_on_mtrl_000, null));
    }
}
