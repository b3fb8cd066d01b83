package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stands in for uuzuche lib_zxing's CaptureFragment (not served): shows the camera layout given as
 * "layout_id". The camera is a device this build has none of: no preview starts, so no frame is
 * decoded, no camera error is reported and there is no frame or scan line to draw. Pictures are
 * decoded by CodeUtils.analyzeBitmap.
 */
public class CaptureFragment extends Fragment {
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt("layout_id"), container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
    }

    /** Whether the fork draws its scan frame over the preview. */
    public void setShowScanFrame(boolean show) {
    }

    /** Whether the fork moves its scan line over the preview. */
    public void setUseScanAnimation(boolean use) {
    }
}
