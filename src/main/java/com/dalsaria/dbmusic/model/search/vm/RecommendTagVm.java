package com.dalsaria.dbmusic.model.search.vm;

/**
 * One search tip tag. Type 1 is a tip from the server, type 2 the keyword being searched.
 */
public class RecommendTagVm {

    public int type;
    public String model;

    public RecommendTagVm(int type, String model) {
        this.type = type;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public String getModel() {
        return model;
    }
}
