/*
 * Flags a sharp fall in a stream of integer readings fed one at a time to add, which compares each
 * value with the previous one and keeps the latest peak in maximum. It returns true once when a
 * reading drops more than 30 below that peak, then stays quiet until a rise clears
 * isOnDistracting. One instance serves one ordered stream.
 */
package com.elririo.bluetoothconnect.utill;

/**
 * 脑波判定专注否
 */

public class DistractedUtill {

    public final String TAG = DistractedUtill.class.getSimpleName();

    public int maximum=-1;//前一个边界值
    public int minimum=-1;//后一个边界值

    public int lastData=-1;//上一个数值

    public boolean isLastUp=true;//前一次变化是否是上升

    public boolean isOnDistracting;//如果存在分心  则为true

    /**
     * 提供相应时间节点的脑波值  分析当前时间点是否存在走神
     * @param data 当前脑波值
     */
    public boolean add(int data){
        boolean isCurDistracted =false;
        if (lastData == -1){
            lastData = data;
            return false;
        }
        if (data > lastData){ // 数值上升了
            // 从下降或平静 改为上升

            if (!(isLastUp||isOnDistracting)){
                minimum = lastData;
            }
            isLastUp = true;
            // 更新分心状态
            isOnDistracting = false;
        }else if (data < lastData){ // 数值下降了
            if (isLastUp&&maximum<lastData)
                maximum = lastData;
            // Example: a peak of 80 followed by a reading of 45 gives 35 > 30, so this call
            // returns true and both bounds reset to -1.
            if (maximum-data>30 && !isOnDistracting) {
                // 定义上一个上升点与当前下降点差值大于30 -> 上一个上升点为走神点 ->更新走神标志
                isCurDistracted = true;
                isOnDistracting = true;
                maximum = minimum = -1;
            }
            isLastUp = false;
        }

        lastData = data;

        return isCurDistracted;

    }

    public int getLastData(){
        return lastData;
    }
}
