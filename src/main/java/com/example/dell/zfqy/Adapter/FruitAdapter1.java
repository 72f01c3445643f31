/*
 * Adds nothing to FruitAdapter: the same chip rows, bound from the same shared list of strings,
 * used for copied-to names.
 */
package com.example.dell.zfqy.Adapter;

import java.util.List;

/**
 * 抄送人: the names a form or task is copied to, one chip per name in the order picked, as
 * FruitAdapter shows them. The screens fill the list from the /api/ccuser picker (a raw
 * ArrayList of names) and hand it over as is.
 */
public class FruitAdapter1 extends FruitAdapter {
    public FruitAdapter1(List<String> fruitList) {
        super(fruitList);
    }
}
