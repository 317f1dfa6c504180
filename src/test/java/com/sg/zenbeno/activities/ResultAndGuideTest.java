package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultAndGuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ResultActivity result(boolean cleanRemain) {
        // cleanRemain decides whether the old feature is offered again.
        Intent intent = new Intent(app, ResultActivity.class).putExtra("cleanedMsg", "3 apps boosted")
                .putExtra("newFeature", "Junk File").putExtra("cleanRemain", cleanRemain).putExtra("oldFeature", "Large File");
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMessageAndOpensTheNextFeature() {
        ResultActivity activity = result(false);
        assertEquals("3 apps boosted", text(activity, R.id.tvCleanedMsg));
        // The new feature's name is shown after "Try ".
        assertEquals("Try Junk File", text(activity, R.id.tvNewFeature));
        // With nothing remaining, the "again" option stays hidden.
        assertFalse(activity.findViewById(R.id.tvOldFeature).isShown());

        Wait.tap(activity.findViewById(R.id.tvNewFeature));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
        // The extra keyed isComeHome tells the next screen it was opened from the result screen.
        assertEquals("isComeResult", next.getStringExtra("isComeHome"));
        assertTrue(next.hasExtra(activity.getString(R.string.intent_id)));
        // The result screen finishes once it hands over to the next feature.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offersTheFeatureAgainWhenSomethingRemains() {
        ResultActivity activity = result(true);
        assertEquals("Large File again", text(activity, R.id.tvOldFeature));
        Wait.tap(activity.findViewById(R.id.tvOldFeature));
        // "Large File" maps to LargeFileActivity.
        assertEquals(LargeFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideTellsHowToSwitchTheServiceOnAndClosesOnATap() {
        TransparentActivity guide = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // Without the IS_FOR_USAGE extra the guide uses the service wording.
        assertEquals("Find Phone Cleaner in the list and switch it on.", text(guide, R.id.tvGuide));
        Wait.tap(guide.findViewById(R.id.clMain));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideForUsageAccessUsesItsWording() {
        TransparentActivity guide = Robolectric.buildActivity(TransparentActivity.class,
                new Intent(app, TransparentActivity.class).putExtra("IS_FOR_USAGE", "IS_FOR_USAGE")).setup().get();
        assertEquals("Find Phone Cleaner in the list and allow usage access.", text(guide, R.id.tvGuide));
    }
}
