/*
 * Sets up the fish picker with ids 3 and 5 chosen and drives its select button through three
 * cases. With none checked or nine checked, the picker refuses with a toast and App stays as it
 * was. With six checked, the choice is written to App and the picker finishes.
 */
package com.draverel.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.draverel.fish.aquarium.App;
import com.draverel.fish.aquarium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FishTypeTest {

    @Test
    public void selectTakesOneToEightFishAndRefusesNoneOrMore() {
        // Only the first Max_Fish entries of App.fish are chosen ids, and box positions match ids,
        // so boxes 3 and 5 start checked.
        App.fish = new Integer[] {3, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        App.Max_Fish = 2;
        FishType picker = Robolectric.setupActivity(FishType.class);
        GridView grid = (GridView) picker.findViewById(R.id.PhoneImageGrid);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(20, adapter.getCount());
        CheckBox[] boxes = new CheckBox[20];
        for (int i = 0; i < 20; i++) {
            // Each checkbox is reached through the ViewHolder stored as the cell's tag.
            boxes[i] = ((FishType.ViewHolder) adapter.getView(i, null, grid).getTag()).checkbox;
            assertEquals(i == 3 || i == 5, boxes[i].isChecked());
        }

        boxes[3].performClick();
        boxes[5].performClick();
        picker.findViewById(R.id.selectBtn).performClick();
        assertEquals("Please select at least one fish", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Clicking boxes 0 to 8 leaves nine checked, one over the limit of eight.
        for (int i = 0; i < 9; i++) {
            boxes[i].performClick();
        }
        picker.findViewById(R.id.selectBtn).performClick();
        assertEquals("Please select maximum 8 fish", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertEquals(2, App.Max_Fish);

        // Unchecking 0, 4 and 8 leaves 1, 2, 3, 5, 6 and 7, which App.fish must then hold in
        // ascending order.
        boxes[0].performClick();
        boxes[4].performClick();
        boxes[8].performClick();
        picker.findViewById(R.id.selectBtn).performClick();
        assertEquals(6, App.Max_Fish);
        assertArrayEquals(new Integer[] {1, 2, 3, 5, 6, 7}, Arrays.copyOf(App.fish, 6));
        assertTrue(picker.isFinishing());
    }
}
