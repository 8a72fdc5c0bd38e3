package com.meldarel.fillmyrefill.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.meldarel.fillmyrefill.barcode.CaptureActivity;

/**
 * A scanned result of one parsed type, with the activity it belongs to. The raw result is kept
 * only by the handlers that are given it, and is null for the others.
 */
public abstract class ResultHandler {

  private final CaptureActivity activity;
  private final ParsedResult result;
  private final Result rawResult;

  ResultHandler(CaptureActivity activity, ParsedResult result) {
    this(activity, result, null);
  }

  ResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
    this.activity = activity;
    this.result = result;
    this.rawResult = rawResult;
  }

  public CaptureActivity getActivity() {
    return activity;
  }

  public ParsedResult getResult() {
    return result;
  }

  public Result getRawResult() {
    return rawResult;
  }
}
