package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reads the IMSI and the carrier name of both SIM slots on dual SIM phones below API 22, where
 * the platform has no subscription API. The per-slot TelephonyManager methods are vendor
 * additions, so they are looked up by reflection: first the "Gemini" variant, then the plain
 * method with a slot argument. A slot that cannot be read gives null.
 */
public class TelephonyInfo {

	private static TelephonyInfo telephonyInfo;
	private String imsiSIM1;
	private String imsiSIM2;

	private TelephonyInfo() {
	}

	/**
	 * Reads both IMSIs again on every call, so a changed SIM is seen.
	 */
	public static TelephonyInfo getInstance(Context context) {
		if (telephonyInfo == null) {
			telephonyInfo = new TelephonyInfo();
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		telephonyInfo.imsiSIM1 = getDeviceIdBySlot(telephonyManager, "getSubscriberId", 0);
		telephonyInfo.imsiSIM2 = getDeviceIdBySlot(telephonyManager, "getSubscriberId", 1);
		// Single SIM phones have only the plain method, which reads the first slot.
		if (telephonyInfo.imsiSIM1 == null) {
			try {
				telephonyInfo.imsiSIM1 = telephonyManager.getSubscriberId();
			} catch (Exception e) {
			}
		}
		return telephonyInfo;
	}

	public String getImsiSIM1() {
		return imsiSIM1;
	}

	public String getImsiSIM2() {
		return imsiSIM2;
	}

	/**
	 * Returns the value of TelephonyManager.get + methodName for the slot, for example
	 * getSimOperatorName(1), or null when the phone has no such method.
	 */
	public String getSimCarrierName(Context context, String methodName, int slot) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = getDeviceIdBySlot(telephonyManager, "get" + methodName, slot);
		// Single SIM phones only have the plain getter, which belongs to the first slot.
		if (carrierName == null && slot == 0) {
			try {
				Method method = TelephonyManager.class.getMethod("get" + methodName);
				Object result = method.invoke(telephonyManager);
				if (result != null) {
					carrierName = result.toString();
				}
			} catch (Exception e) {
			}
		}
		return carrierName;
	}

	/**
	 * Calls predictedMethodName + "Gemini"(slot), or else predictedMethodName(slot). Returns null
	 * when neither exists or the call fails.
	 */
	private static String getDeviceIdBySlot(TelephonyManager telephonyManager, String predictedMethodName, int slot) {
		String[] methodNames = { predictedMethodName + "Gemini", predictedMethodName };
		for (String methodName : methodNames) {
			try {
				Method method = TelephonyManager.class.getMethod(methodName, int.class);
				Object result = method.invoke(telephonyManager, slot);
				if (result != null) {
					return result.toString();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
}
