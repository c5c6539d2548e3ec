/*
 * Holds twelve function values, each built once when the object is first initialized. Each is made
 * by passing a fixed integer key, false and the Instance of the ComposableSingletonsFoodZoneKt
 * class with the same number to c_2.c. No initializer reads another field. The fields are listed
 * out of numeric order, with composable2 to composable4 last.
 */
package com.zensaro.common.widgets

import j0.k_2
import q0.c_2

internal object ComposableSingletonsFoodZoneKt {
    @JvmField
    var composable1: Function2<k_2, Int, Unit> = c_2.c(-1910252159, false, ComposableSingletonsFoodZoneKt1.Instance)

    @JvmField
    var composable5: Function2<k_2, Int, Unit> = c_2.c(-264392328, false, ComposableSingletonsFoodZoneKt5.Instance)

    @JvmField
    var composable6: Function2<k_2, Int, Unit> = c_2.c(953887289, false, ComposableSingletonsFoodZoneKt6.Instance)

    @JvmField
    var composable7: Function2<k_2, Int, Unit> = c_2.c(-2122800390, false, ComposableSingletonsFoodZoneKt7.Instance)

    @JvmField
    var composable8: Function2<k_2, Int, Unit> = c_2.c(-1460162886, false, ComposableSingletonsFoodZoneKt8.Instance)

    @JvmField
    var composable9: Function2<k_2, Int, Unit> = c_2.c(945130358, false, ComposableSingletonsFoodZoneKt9.Instance)

    @JvmField
    var composable10: Function2<k_2, Int, Unit> = c_2.c(1356815803, false, ComposableSingletonsFoodZoneKt10.Instance)

    @JvmField
    var composable11: Function2<k_2, Int, Unit> = c_2.c(-1780548225, false, ComposableSingletonsFoodZoneKt11.Instance)

    @JvmField
    var composable12: Function2<k_2, Int, Unit> = c_2.c(-1520422673, false, ComposableSingletonsFoodZoneKt12.Instance)

    @JvmField
    var composable2: Function2<k_2, Int, Unit> = c_2.c(507662003, false, ComposableSingletonsFoodZoneKt2.Instance)

    @JvmField
    var composable3: Function2<k_2, Int, Unit> = c_2.c(-348128763, false, ComposableSingletonsFoodZoneKt3.Instance)

    @JvmField
    var composable4: Function2<k_2, Int, Unit> = c_2.c(-963275319, false, ComposableSingletonsFoodZoneKt4.Instance)
}
