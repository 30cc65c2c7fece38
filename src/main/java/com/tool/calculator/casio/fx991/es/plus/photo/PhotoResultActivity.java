/*
 * Shows a captured photo, sends its bytes to a remote recognizer in a background task, and turns
 * the returned LaTeX into an expression that is displayed and then solved step by step. onCreate
 * sets up views and settings, shows the dimmed image and starts ConvertImageTask, whose result
 * comes back on the UI thread through onScanResult or onError. The stored scanResult is
 * reprocessed by showScanResult whenever the angle unit or output type is toggled, which re-parses
 * and restarts CalculateTask. Steps arrive through onStep and onDone, which fill the result list
 * and reveal each banner at most once. onDestroy cancels both tasks and clears the shared captured
 * image.
 */
package com.tool.calculator.casio.fx991.es.plus.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.DefaultAdsManager;
import app.calculate.CalculateTask;
import app.calculate.CapturedImage;
import app.calculate.Evaluator;
import app.calculate.ExpressionHost;
import app.remote.RemoteRequest;
import ocr.CalculateResult;
import ocr.ScanResult;
import app.helper.ValueFormatter;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.AppPreferences;
import expressions.ExpressionList;

import com.soltavik.common.utils.Logger;
import com.soltavik.common.license.CommaUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasalio.parser.TeXParser;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.photo.camera.CameraPlaceholderView;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own CalculateTask listener and its own Evaluator, so both background tasks
 * report straight back into the methods below.
 */
public class PhotoResultActivity extends BaseActivity implements CalculateTask.ResultListener, Evaluator {
    /**
     * Kept so onDestroy can cancel the upload if the screen closes before the response arrives.
     */
    private ConvertImageTask convertTask;

    /**
     * Last response from the recognizer; null until ConvertImageTask finishes, which makes the
     * toggle handlers do nothing before then.
     */
    private ScanResult scanResult;
    /**
     * At most one calculation runs at a time; solveExpression cancels this one before starting the
     * next.
     */
    private CalculateTask solveTask;
    private TextView errorText;
    private DisplayOutputView displayOutput;
    private ImageView imageView;
    private ViewGroup resultContainer;
    /**
     * Collects one row per CalculateResult from onStep; its count decides whether the second
     * banner appears.
     */
    private ExpressionHost resultAdapter;
    private CameraPlaceholderView scanEffectView;
    private AppPreferences settings;
    protected TextView angleModeView;

    protected TextView outputTypeView;
    // showed banner when process, use to avoid show duplicate.
    private HashMap<Integer, Boolean> bannerShown = new HashMap<>();

    /**
     * Must run after setContentView and after settings is created, because the click handlers read
     * settings.
     */
    private void initViews() {
        scanEffectView = (CameraPlaceholderView) findViewById(R.id.scanner_effect_view);
        scanEffectView.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.image);
        resultContainer = (ViewGroup) findViewById(R.id.container_scan_result);
        resultContainer.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.txt_error);
        errorText.setVisibility(View.GONE);
        displayOutput = (DisplayOutputView) findViewById(R.id.display_output);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText(R.string.input_expression);

        resultAdapter = new ExpressionHost(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Nested scrolling is off so the list scrolls with its enclosing layout instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);


        angleModeView = (TextView) findViewById(R.id.txt_angle_mode);
        angleModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AngleUnit unit = settings.getAngleUnit();
                int index = unit.ordinal();
                // Cycles through the first three units by ordinal, wrapping back to the start; for
                // example ordinal 2 becomes (2 + 1) % 3 = 0.
                index = (index + 1) % 3;
                unit = AngleUnit.values()[index];

                settings.setAngleUnit(unit);
                updateAngleModeText();
                // The setting is saved before this call, so the re-run parse and calculation use
                // the new unit.
                showScanResult();
            }
        });

        outputTypeView = (TextView) findViewById(R.id.txt_output_type);
        outputTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fractionOutput = settings.isFractionOutput();
                // Flips the stored preference and then reprocesses the same scan, so results are
                // recomputed rather than just relabelled.
                settings.setFractionOutput(!fractionOutput);
                updateOutputTypeText();
                showScanResult();
            }
        });
    }

    /**
     * Fraction output is shown as the SYMBOLIC label and decimal output as the DECIMAL label;
     * nothing happens if the view was never found.
     */
    private void updateOutputTypeText() {
        if (outputTypeView != null) {
            boolean fractionOutput = settings.isFractionOutput();
            CalculationType calculationType;
            if (fractionOutput) {
                calculationType = CalculationType.SYMBOLIC;
            } else {
                calculationType = CalculationType.DECIMAL;
            }
            outputTypeView.setText(calculationType.getLabel());
        }
    }

    private void updateAngleModeText() {
        if (angleModeView != null) {
            AngleUnit unit = settings.getAngleUnit();
            angleModeView.setText(unit.getLabel());
        }
    }

    /**
     * The image view is made visible even when no bytes are stored; only an undecodable byte array
     * closes the screen.
     */
    private void showScannedImage() {
        imageView.setVisibility(View.VISIBLE);
        byte[] imageBytes = CapturedImage.getImageBytes();
        if (imageBytes == null) {
            return;
        }
        Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (image == null) {
            finish();
            return;
        }
        imageView.setImageBitmap(image);
        // The same bitmap is also layered under a translucent black fill as the background,
        // dimming whatever the foreground image does not cover.
        BitmapDrawable imageDrawable = new BitmapDrawable(image);
        // 0x7e is an alpha of 126 out of 255, so the black layer is roughly half transparent.
        ColorDrawable colorDrawable = new ColorDrawable(0x7e000000);
        LayerDrawable backgroundAndBorder = new LayerDrawable(new Drawable[]{imageDrawable, colorDrawable});
        imageView.setBackgroundDrawable(backgroundAndBorder);
    }

    private void convertScanImage() {
        convertTask = new ConvertImageTask(this);
        // The bytes are read again here instead of being passed from showScannedImage, so both
        // calls depend on CapturedImage still holding the photo.
        convertTask.execute(CapturedImage.getImageBytes());
    }

    /**
     * Shared by the network callback and both toggle handlers; a recognizer error shows a message,
     * while a good result is parsed and solved again.
     */
    private void showScanResult() {
        if (scanResult == null) {
            return;
        }

        if (scanResult.hasErrorInfo()) {
            if (Logger.enabled)
            {
                Logger.debug("ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf", (Object) ("onScanResult: " + "has error"));
            }
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getErrorMessage(scanResult.getErrorId()));
        } else {
            errorText.setVisibility(View.GONE);
            // Hides any earlier error first, so a message from a previous pass does not linger
            // when the new pass succeeds.
            handleScanResult(scanResult);
        }
    }


    private void startScanAnimation() {
        if (Logger.enabled)
        {
            Logger.debug("ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf", "startAnimation() called");
        }

        scanEffectView.setVisibility(View.VISIBLE);

        // X stays fixed while Y moves from the top of the parent to one full parent height down.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        // REVERSE with INFINITE repeats sweeps the effect view down and back up, 1000 ms each way,
        // until stopScanAnimation cancels it.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000);
        scanEffectView.startAnimation(animation);
    }

    private void stopScanAnimation() {
        if (Logger.enabled)
        {
            Logger.debug("ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf", "stopAnimation() called");
        }

        // The running animation is cancelled before hiding, so a hidden view does not keep
        // animating.
        Animation animation = scanEffectView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        scanEffectView.setVisibility(View.GONE);
    }


    /**
     * return message to user
     *
     * @param errorId - the errorId
     */
    private String getErrorMessage(String errorId) {
        // A null id and any id not listed below both fall back to the generic unexpected-error
        // text.
        if (errorId == null) return getString(R.string.unexpected_error2);
        switch (errorId) {
            case "image_not_supported":
                return getString(R.string.image_not_supported);
            case "math_syntax":
                return getString(R.string.math_syntax);
            case "image_no_content":
                return getString(R.string.no_content_found);
            case "math_confidence":
                return getString(R.string.math_confidence);
            default:
                return getString(R.string.unexpected_error2);
        }
    }

    /**
     * Id 1 maps to container_ad and any other id to container_ad_2.
     */
    private void showBannerAd(int id) {
        // Each id is recorded only after a banner is actually attached, so repeated calls from
        // every onStep attach it once.
        if (bannerShown.containsKey(id)) {
            return;
        }

        // The premium check is not recorded in bannerShown, so it is repeated on every call for
        // premium users.
        if (CommaUtils.isPremium(this)) {
            // if pro version, then doesn't show
            return;
        }

        View container = findViewById(id == 1 ? R.id.container_ad : R.id.container_ad_2);
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        adsManager.attachBanner((ViewGroup) container);
        // Marked only after attaching; a missing container leaves the id free to be tried again.
        bannerShown.put(id, true);

        FirebaseAnalytics.getInstance(this).logEvent("photo_math_showed_banner_" + id, new Bundle());
    }


    private void solveExpression(final ExpressionList parser) {
        if (Logger.enabled)
        {
            Logger.debug("ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf",
                    "ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf.resolveTypeAndCalculate");
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Cancelling the old task and clearing the list first keeps rows from a run with older
        // settings out of the new results.
        if (solveTask != null) solveTask.cancel(true);
        resultAdapter.clear();

        solveTask = new CalculateTask(this, this, progressBar);
        solveTask.execute(parser);
    }

    private ExpressionList parseExpression(String latex) {
        try {
            TeXParser parser = new TeXParser();
            return parser.parse(latex, true);
        } catch (Exception e) {
            e.printStackTrace();
            // onError shows the generic message here, but handleScanResult then sees the null and
            // replaces it with the unsupported-expression text.
            onError(e);
        }
        return null;
    }

    private void showResult(final ExpressionList expression) {
        resultContainer.setVisibility(View.VISIBLE);
        displayOutput.setExpression(expression);
    }

    /**
     * Empty or unparsable LaTeX stops here with a message and starts no calculation.
     */
    private void handleScanResult(final ScanResult result) {
        final ExpressionList expressionList = parseExpression(result.getLatex());
        if (expressionList == null || expressionList.isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.unsupported_type_of_expression);
            return;
        }
        showResult(expressionList);
        // Below 0.7 the user must confirm the recognized input before solving; for example 0.65
        // shows the prompt, while 0.7 solves at once.
        if (result.getLatexConfidence() < 0.7) {
            final View consider = findViewById(R.id.container_consider_input);
            consider.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_accept_input).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    consider.setVisibility(View.GONE);
                    // The prompt is hidden and the already parsed list is solved, so no second
                    // parse happens.
                    solveExpression(expressionList);

                }
            });
            findViewById(R.id.btn_not_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejecting the recognized input closes the screen instead of offering an
                    // edit.
                    finish();
                }
            });
        } else {
            solveExpression(expressionList);
        }
    }

    @Override
    public void onDone() {
        // The second banner appears only once the finished calculation has produced four or more
        // rows.
        if (resultAdapter.getCount() >= 4) showBannerAd(2);
    }

    @Override
    public void onStep(CalculateResult result) {
        resultAdapter.addResult(result);
        showBannerAd(1);
        // Marks the activity result OK as soon as any step has been produced.
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urtlwjjufqykblmhngzivmfswkzdxgbdryybdxoe_kouzebsdwmut);
        resetBackground();
        setupToolbar();
        setTitle(R.string.scan_result);
        settings = AppPreferences.create(this);
        initViews();
        updateAngleModeText();
        updateOutputTypeText();

        // Only package names containing that substring get a DefaultAdsManager here; for the
        // others showBannerAd uses the inherited adsManager.
        if (getPackageName().contains("ti36")) {
            adsManager = new DefaultAdsManager(this);
        }
        // The image is shown first and the upload is started after it, so the photo is visible
        // while the scan animation runs.
        showScannedImage();
        convertScanImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_photo_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Both tasks are cancelled before the image is cleared, so their callbacks are skipped
        // through isCancelled once the screen is gone.
        if (convertTask != null) convertTask.cancel(true);
        if (solveTask != null) solveTask.cancel(true);
        CapturedImage.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_report_bug:
                ValueFormatter.sendFeedback(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Non-static inner task; it calls the activity's animation methods directly and reports to the
     * Evaluator it was given.
     */
    @SuppressLint("StaticFieldLeak")
    private class ConvertImageTask extends AsyncTask<byte[], Void, ScanResult> {
        private Evaluator listener;
        /**
         * Holds the exception from doInBackground so onPostExecute can pass it on when no result
         * was built.
         */
        private Exception error;

        ConvertImageTask(Evaluator listener) {
            this.listener = listener;
        }

        /**
         * Sends only the first array argument, parses the reply as JSON and wraps it in a
         * ScanResult; any exception gives a null result.
         */
        @Override
        protected ScanResult doInBackground(byte[]... bytes) {
            try {
                RemoteRequest request = new RemoteRequest(bytes[0]);
                String responseJson = request.sendRequest();
                JSONObject jsonResult = new JSONObject(responseJson);
                return new ScanResult(jsonResult);
            } catch (Exception e) {
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ScanResult parser) {
            super.onPostExecute(parser);
            // Returns before touching views when the task was cancelled, for example by onDestroy.
            if (isCancelled()) return;
            // The animation stops on success and on failure alike, before the listener is told.
            stopScanAnimation();
            if (listener != null) {
                if (parser != null) {
                    listener.onScanResult(parser);
                } else {
                    listener.onError(error);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the sweeping scan effect on the UI thread just before the request is sent.
            if (!isCancelled()) startScanAnimation();
        }
    }

    @Override
    public void onScanResult(ScanResult result) {
        // Stored so toggling the angle unit or output type can reprocess this result without
        // another request.
        scanResult = result;
        showScanResult();

        // A response carrying error info is logged as a failed scan even though the request itself
        // completed.
        String name = result.hasErrorInfo()?"photo_math_scan_failed":"photo_math_scan_success";
        FirebaseAnalytics.getInstance(this).logEvent(name, new Bundle());
    }

    /**
     * Called for network or JSON failures from ConvertImageTask and for LaTeX parse failures; each
     * shows the same generic message.
     */
    @Override
    public void onError(Exception e) {
        if (Logger.enabled)
        {
            Logger.error("ytivitcAtluseRhtaMotohP_oTscjoXsqLOoMYLBblZynXxuViGVnf", "onError: ", e);
        }
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.unexpected_error2);
    }
}
