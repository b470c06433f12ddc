package com.fensavio.analysis;

/**
 * Holds the analysis thresholds; no native analysis code is part of this project to hand them to.
 */
public class JNI {

	public static double intensityThresholdDivFactor;
	public static int intensityThresholdRatio;

	public static void setIntensityThresholdDivFactor(double divFactor) {
		intensityThresholdDivFactor = divFactor;
	}

	public static void setIntensityThresholdRatio(int ratio) {
		intensityThresholdRatio = ratio;
	}
}
