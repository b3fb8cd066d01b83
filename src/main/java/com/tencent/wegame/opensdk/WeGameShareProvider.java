/*
 * Subclass of FileProvider that adds no behavior of its own.
 */
package com.tencent.wegame.opensdk;

import androidx.core.content.FileProvider;

public class WeGameShareProvider extends FileProvider{
}
