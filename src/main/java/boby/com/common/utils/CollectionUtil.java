/*
 * Converts between lists, sets and arrays, and computes simple statistics over integer lists:
 * mean, variance, median and mode. The methods are independent static helpers with no shared
 * state. getVariance takes a mean from the caller, such as the result of getAverage. Several of
 * the statistics skip zero entries while others include them. The conversions return null rather
 * than an empty container for null or empty input.
 */
package boby.com.common.utils;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection 工具类
 */
public class CollectionUtil {

    /**
     * 将泛型集合转为数组 （需要指定泛型对应的Class）
     * <p>
     * e.g. toArray(list, String.class)
     *
     * @param collection 集合
     * @param cls        标注的数组类型Class
     * @param <T>        泛型T
     */
    public static <T> T[] toArray(List<T> collection, Class<T> cls) {
        // Null or empty input yields null, not an empty array, so callers must null-check.
        if (collection == null || collection.size() == 0) {
            return null;
        }
        int size = collection.size();
        // Array.newInstance builds a T[] of exactly size elements, so toArray fills that array in
        // place; any exception, such as an ArrayStoreException when cls does not match the
        // elements, is printed and null is returned.
        try {
            return collection.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将泛型集合转为数组 （需要指定泛型对应的Class）
     * <p>
     * e.g. toArray(set, String.class)
     *
     * @param collection 集合
     * @param cls        标注的数组类型Class
     * @param <T>        泛型T
     */
    public static <T> T[] toArray(Set<T> collection, Class<T> cls) {
        // Same contract as the List overload: null for null or empty sets, and element order
        // follows the set's iterator.
        if (collection == null || collection.size() == 0) {
            return null;
        }
        int size = collection.size();
        try {
            return collection.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将数组转为HashSet
     *
     * @param array 泛型T数组
     * @param <T>   泛型T
     */
    public static <T> HashSet<T> toHashSet(T[] array) {
        // Duplicate elements collapse into one entry; null or empty arrays give null.
        if (array == null || array.length == 0) {
            return null;
        }
        HashSet<T> result = new HashSet<>();
        Collections.addAll(result, array);
        return result;
    }

    /**
     * 将数组转为ArrayList
     *
     * @param array 泛型T数组
     * @param <T>   泛型T
     */
    public static <T> ArrayList<T> toArrayList(T[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>();
        Collections.addAll(result, array);
        return result;
    }



    //平均数
    public static double getAverage(List<Integer> data) {
        // An empty list divides 0 by 0 and returns NaN.
        if (data==null){
            return 0;
        }
        double sum = 0;
        for (Integer a : data){
            sum += a;
        }

        return sum / data.size();
    }
    public static double getAverageRemove0(List<Integer> data) {
        if (data==null){
            return 0;
        }
        double sum = 0;
        // num counts only non-zero entries while sum adds every entry, so [0, 4, 6] gives 10 / 2 =
        // 5.0; an all-zero or empty list returns NaN.
        int num = 0;
        for (Integer a : data){
            sum += a;
            if (a!=0){
                num++;
            }
        }

        return sum / num;
    }


    //方差
    public static double getVariance(List<Integer> data, double avg) {
       if (data==null){
           return 0;
       }
        double spv = 0;
        // Population variance, dividing by size rather than size - 1: data [1, 3] with avg 2 gives
        // (1 + 1) / 2 = 1.0.
        for (int i = 0; i < data.size(); i++) {
               spv += (data.get(i)-avg) * (data.get(i)-avg);
        }
            return spv / data.size();
    }



    //中位数
    public static Integer getMedian2(List<Integer> data) {
        if (data==null){
            return null;
        }

        int median;

        // The list is not sorted, so the result is the positional middle of the input as given;
        // even sizes average the two middle elements with integer division, e.g. [1, 3, 4, 8]
        // gives (3 + 4) / 2 = 3.
        if (data.size()%2==1) {
            //数组长度为奇数
            median = data.get(data.size()/2);
        }  else {
            //数组长度为偶数
            Log.e("getMedian: ",data.size()/2+"  :   "+data.get((data.size() + 1) / 2));
            median = (data.get(data.size() / 2 - 1) + data.get(data.size() / 2)) / 2;
        }
        return median;
    }



    /**
     * Zeros are dropped before sorting, then the element at index length / 2 is returned, the
     * upper middle for even counts: [0, 5, 2, 9, 4] filters to [2, 4, 5, 9] and returns 5; if
     * nothing non-zero remains, 0 is returned.
     */
    public static int getMedian(ArrayList<Integer> data) {
        ArrayList<Integer> array =new ArrayList<>();
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i)!=0){
                array.add(data.get(i));
            }
        }
        if (array.size()>0){
            Integer arr[] = array.toArray(new Integer[array.size()]);
            Arrays.sort(arr);
            return arr[arr.length/2];
        }else {
        return 0;
        }
    }

    //众数
    public static List<Integer> getMode(List<Integer> data) {
        // Counts occurrences of each non-zero value; a null element throws on unboxing at the zero
        // check.
        HashMap<Integer, Integer> map = new HashMap<>();
        for(Integer n: data){
            if (n==0){
                continue;
            }
            if(map.containsKey(n)){
                map.put(n, map.get(n)+1);
            }else{
                map.put(n, 1);
            }
        }

        //求出那个最大的
        int max=0;
        for(Object n: map.keySet()){
            if(max<map.get(n))
                max = map.get(n);
        }

        // A peak count of 1 means every value is unique, so null is returned; an empty or all-zero
        // list leaves max at 0 and returns an empty list. All tied values are returned in HashMap
        // iteration order, e.g. [2, 2, 3, 3, 5] gives 2 and 3.
        if(1 == max) {
            System.out.println("该数据集不存在众数。");
            return null;
        }
        else {
            List<Integer> result = new ArrayList<>();
            for(Integer n: map.keySet()) {
                if(max == map.get(n)) {
                    result.add(n);
                }
            }

            return result;
        }
    }

}
