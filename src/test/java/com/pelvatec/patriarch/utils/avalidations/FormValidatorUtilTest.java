/*
 * Checks the mobile, SMS code and password validators against fixed inputs. Also checks that
 * createPasswordPairValidator keeps a button enabled only while both password fields pass. The
 * validators are called directly with the application context, and the pair validator is driven by
 * setting text on real EditTexts.
 */
package com.pelvatec.patriarch.utils.avalidations;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import com.pelvatec.patriarch.utils.avalidations.myavalidations.FormValidatorUtil;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.MobileValidation;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.PasswordValidation;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.VCodeValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of the account forms: mobile, SMS code, password, and the button they keep off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValidatorUtilTest {

    @Test
    public void mobileCodeAndPasswordRules() {
        Application app = RuntimeEnvironment.getApplication();
        // Mobiles and codes share one loop, so both arrays must keep the same length of five, and
        // each ok array lines up with its inputs index by index. By these expectations a mobile
        // passes with exactly 11 digits starting with 1, a code with exactly 4 digits after
        // trimming, and a password with at least 6 characters; null fails every rule.
        String[] mobiles = {"13800000001", "1380000000", "138000000012", "23800000001", null};
        boolean[] mobileOk = {true, false, false, false, false};
        String[] codes = {"4827", " 4827 ", "482", "48271", null};
        boolean[] codeOk = {true, true, false, false, false};
        String[] passwords = {"abcdef", "abcde", "", null};
        boolean[] passwordOk = {true, false, false, false};
        for (int i = 0; i < mobiles.length; i++) {
            // The input value is the assertion message, so a failure names the value that broke
            // the rule.
            assertEquals(mobiles[i], mobileOk[i], new MobileValidation().validate(app, mobiles[i]));
            assertEquals(codes[i], codeOk[i], new VCodeValidation().validate(app, codes[i]));
        }
        for (int i = 0; i < passwords.length; i++) {
            assertEquals(passwords[i], passwordOk[i], new PasswordValidation().validate(app, passwords[i]));
        }
    }

    @Test
    public void theButtonIsOnOnlyWhileEveryFieldPasses() {
        Application app = RuntimeEnvironment.getApplication();
        EditText one = new EditText(app);
        EditText two = new EditText(app);
        Button button = new Button(app);
        FormValidatorUtil.createPasswordPairValidator(app, one, two, button);
        // Both fields start empty, so the button starts off.
        assertEquals(false, button.isEnabled());
        one.setText("secret7");
        assertEquals(false, button.isEnabled());
        two.setText("secret7");
        assertEquals(true, button.isEnabled());
        // Changing a field after both have passed turns the button off again, so the check runs on
        // every text change and not just once.
        one.setText("short");
        assertEquals(false, button.isEnabled());
    }
}
