package calc.app.keyboard.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

/** Opens the screen that sells the paid features. */
public class PaidFeatureHelper {
    public static void open(Fragment fragment) {
        fragment.startActivity(new Intent().setClassName(fragment.getContext(), "com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity"));
    }
}
