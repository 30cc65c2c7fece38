package calc.app.keyboard.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;

/** Opens the screen that sells the paid features. */
public class PaidFeatureHelper {
    public static void open(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), PremiumActivity.class));
    }
}
