package com.zenderex.jumpbridge;

public final class R {
}
