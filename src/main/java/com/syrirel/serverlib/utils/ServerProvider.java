package com.syrirel.serverlib.utils;

import android.support.v4.content.FileProvider;

/**
 * 采用support.v4包下的FileProvider
 */
public class ServerProvider extends FileProvider {
}
