package app.calculate;

import ocr.ScanResult;

/** Told the answer of the recognition request. */
public interface Evaluator {
    void onScanResult(ScanResult result);

    void onError(Exception e);
}
