// Stand-in for the 360 Torch SDK's ad space: the space id, the sizes and the number of ads asked for.
package com.ak.torch.shell.base;

public class TorchAdSpace {
    private final String spaceId;
    private int adNum;

    public TorchAdSpace(String spaceId) {
        this.spaceId = spaceId;
    }

    public void addAdSize(int width, int height) {
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public String getSpaceId() {
        return spaceId;
    }
}
