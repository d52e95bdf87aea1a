/*
 * Flags a sharp fall in integer readings that are fed one at a time to add. It keeps the highest
 * crest since the last flag and returns true once, when a falling value ends more than 30 below
 * that crest. It then stays quiet until the values rise again. Example: 50, 80, 45 gives false,
 * false, true, because 80 - 45 = 35.
 */
package com.pelrinex.wavebrain.unill;

public class DistractedUtill {
    private final String TAG = DistractedUtill.class.getSimpleName();
    private int maximum = -1;
    private int minimum = -1;
    private int lastData = -1;
    private boolean isLastUp = true;
    /**
     * Set by a flagged fall and cleared by the next rise, so one long fall is reported only once.
     */
    private boolean isOnDistracting;

    public boolean add(int data) {
        //第一个数据放进来
        if (lastData == -1) {
            lastData = data;
            return false;
        } else {
            boolean isDistracted;
            if (data > lastData) {
                isDistracted = false;
                //由下降转为上升时，上一个值是波谷，记为最低点
                if (!isLastUp && !isOnDistracting) {
                    minimum = lastData;
                }
                isLastUp = true;
                isOnDistracting = false;
            } else if (data < lastData) {
                //确定最大值
                if (isLastUp && maximum < lastData) {
                    maximum = lastData;
                }

                //下降
                if ((maximum - data) > 30 && !isOnDistracting) {
                    isDistracted = true;
                    isOnDistracting = true;
                    maximum = -1;
                    minimum = -1;
                } else {
                    isDistracted = false;
                }
                isLastUp = false;
            } else {
                //持平，不改变任何状态
                isDistracted = false;
            }

            lastData = data;
            return isDistracted;
        }
    }

    public int getLastData() {
        return lastData;
    }
}
