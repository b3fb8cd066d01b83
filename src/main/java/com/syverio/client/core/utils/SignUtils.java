package com.syverio.client.core.utils;

import com.syverio.client.api.utils.XGHelpUtils;

/** The core's name for the SDK's request signing (api.utils.XGHelpUtils). */
public class SignUtils extends XGHelpUtils {
}
