/*
 * Adds no members of its own, so it carries only what ResultInfo defines.
 */
package com.ls.bs.android.xiex.vo;

import com.selmenix.android_new_energy_car.domain.ResultInfo;

public class DoneVO extends ResultInfo{
}
