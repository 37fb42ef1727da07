/*
 * Stand-in for the citypickerview library's com.lljjcoder.bean.DistrictBean (the library is not
 * served here): a district; toString() gives its name.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
