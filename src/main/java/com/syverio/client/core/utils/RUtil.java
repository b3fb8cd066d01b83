package com.syverio.client.core.utils;

import com.syverio.client.api.utils.RUtils;

/** The core's name for the SDK's resource lookup (api.utils.RUtils). */
public class RUtil extends RUtils {
}
