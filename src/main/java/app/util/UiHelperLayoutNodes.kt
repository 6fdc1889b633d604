package app.util

// Left out of the build (README): Compose LayoutNode internals and a phenotype flag that
// can't be reached from outside their libraries.

import e0.e_2
import f1.f_2
import f1.q_2
import g7.h9_2
import p7.r0_2
import p7.s0_2
import p7.t0_2
import java.util.Locale

object UiHelperLayoutNodes : r0_2<Int?> {

    @JvmStatic
    fun f_2.collectControllers(list: MutableList<q_2?>) {
        var controller: q_2?
        controller = U.y.v0()
        if (controller == null) {
            // Recurses depth-first into every child only when this node has no controller, so one
            // node contributes at most one entry.
            for (i in j()) {
                // The same list is passed down, so entries come out in depth-first child order.
                i.collectControllers(list)
            }
        } else {
            list.add(controller)
        }
    }

    // Checks the direct children first, then continues breadth-first through the queued children.
    @JvmStatic
    fun f_2.findController(
        queue: e_2<f_2> = e_2(arrayOfNulls<f_2>(16), 0)
    ): q_2? {
        // Only this node's direct children are read here; deeper levels come from the queue.
        val children: e_2<f_2> = q()
        val size: Int = children.v
        if (size > 0) {
            val content = children.t
            var i = 0
            do {
                val child: f_2 = content[i] as f_2
                val controller: q_2? = child.U.y.v0()
                if (controller != null) {
                    return controller
                }
                // Children without a controller are queued so their own children are searched
                // after this level.
                queue.b(child)
            } while (++i < size)
        }
        while (queue.k()) {
            // The recursive call gets the same queue, so nodes queued at deeper levels are
            // searched by this one loop.
            val controller: q_2? = queue.m(0).findController(queue)
            if (controller != null) {
                return controller
            }
        }
        // Null when no node below this one has a controller.
        return null
    }

    override fun zza(): Int {
        val flag: s0_2<Long> = t0_2.c
        return with(h9_2.u) {
            zza().zzh().toInt()
        }
    }
}
