package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class GlSurfaceStateEvent implements Serializable {
}
