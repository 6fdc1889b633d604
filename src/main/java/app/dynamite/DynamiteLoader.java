/*
 * Combines two unrelated parts: Compose functions that emit a column of sample adverts and a
 * scaffold wrapper, and a lazily cached class loader read from a dedicated background thread.
 * AdvertList and ContentWrapper each work through the composer from v with a constant, decide from
 * the caller's change bits and default flags whether to skip, emit their children, and finally
 * register a restart object carrying their arguments. getClassLoader caches what
 * fetchContextClassLoader reads from loaderThread, which findOrCreateLoaderThread finds by name in
 * a group under the main looper thread's group, or creates and starts. The three loader methods
 * are static synchronized on the class, and the lookup also locks Void.class, so concurrent first
 * calls do not race to create the thread.
 */
package app.dynamite;

import android.os.Looper;
import android.util.Log;

import androidx.compose.ui.platform.i0_2;

import b0.o1_2;

import com.torvavan.greenacres.R;

import d0.d2_2;
import d0.m1_2;

import e1.n_2;
import e1.r_2;

import gf.j_2;

import java.util.Objects;

import rf.p_2;
import rf.q_2;

import w.k_2;
import w.u0_2;

import w1.i_2;

import app.advert.list.AdvertListRestart;
import app.advert.list.ContentWrapperRestart;
import app.advert.list.ContentWrapperSingletons;
import app.advert.list.ContentWrapperTopBar;
import app.advert.ui.AdvertDetailsKt;
import app.theme.AppColors;
import app.theme.AppTheme;

public final class DynamiteLoader {
    /**
     * Filled by getClassLoader; it stays null while fetching yields null, so each later call
     * retries. Volatile so a value written under the class lock is seen by unsynchronized reads of
     * this public field.
     */
    public static volatile ClassLoader classLoader;
    /**
     * Set once the thread is found or created; no code in this class clears it again.
     */
    public static volatile Thread loaderThread;

    // Column of sample adverts.
    public static final void AdvertList(o0.g_2 modifier, d0.g_2 composer, int changedPrevious1, int defaultFlags) {
        // Every later call in this method goes through the composer returned here, ending with
        // M().
        d0.g_2 restartComposer = composer.v(725952545);
        // Bit 0 of defaultFlags means modifier was left at its default; it is then replaced by
        // o0.g_2.a_2.t below.
        int modifierDefault = defaultFlags & 1;
        int dirty;
        o0.g_2 modifier2;
        if (modifierDefault != 0) {
            // Forcing the low bits to 6 (binary 110) lets the skip test see 6 & 11 = 2 when
            // changedPrevious1 adds no low bits.
            dirty = changedPrevious1 | 6;
            modifier2 = modifier;
        } else if ((changedPrevious1 & 14) == 0) {
            modifier2 = modifier;
            // When the caller's bits 1-3 (mask 14) are all clear, the slot gets 4 if K(modifier)
            // returns true and 2 otherwise.
            dirty = (restartComposer.K(modifier) ? 4 : 2) | changedPrevious1;
        } else {
            modifier2 = modifier;
            dirty = changedPrevious1;
        }
        // & binds tighter than ^, so this tests (dirty & 11) == 2; dirty 2 passes, dirty 4 gives 6
        // and fails. Only then, and if A() is true, the body is skipped and e() is called instead.
        if ((dirty & 11 ^ 2) == 0 && restartComposer.A()) {
            restartComposer.e();
        } else {
            if (modifierDefault != 0) {
                // Because modifier2 is replaced here, the restart object built at the end receives
                // the resolved modifier, not the caller's argument.
                modifier2 = o0.g_2.a_2.t;
            }
            int changed1 = dirty & 14;
            restartComposer.f(-1113031299);
            w.c_2 arrangement = w.c_2.a;
            w.c_2.k_2 verticalArrangement = w.c_2.d;
            o0.a_2.b_2 horizontalAlignment = o0.a_2.a_3.i;
            int shiftedChanged = changed1 >> 3;
            r_2 measurePolicy = k_2.a(verticalArrangement, horizontalAlignment, restartComposer, shiftedChanged & 112 | shiftedChanged & 14);
            restartComposer.f(1376089335);
            // Density and layout direction are read through P with the two i0_2 keys and written
            // into the node further down.
            w1.b_2 density = restartComposer.P(i0_2.e_4);
            i_2 layoutDirection = restartComposer.P(i0_2.i_4);
            Objects.requireNonNull(f1.a_2.c_4);
            rf.a_2<f1.a_2> constructor = f1.a_2.a_3.b_4;
            q_2<d0.o1_2<f1.a_2>, d0.g_2, Integer, j_2> materializerOf = n_2.a(modifier2);
            int changed2 = (changed1 << 3 & 112) << 9 & 0x1c00;
            // throw null raises a NullPointerException, so layout stops here whenever I() is not a
            // d0.d_2 and d.g_2.l() returns normally.
            if (!(restartComposer.I() instanceof d0.d_2)) {
                d.g_2.l();
                throw null;
            }
            restartComposer.z();
            // Either O(constructor) or s() runs depending on p(); both paths then continue with
            // G() and the same three updates.
            if (restartComposer.p()) {
                restartComposer.O(constructor);
            } else {
                restartComposer.s();
            }
            restartComposer.G();
            // Each value is paired with one f1.a_2.a_3 field: measure policy with e, density with
            // d_4, and layout direction with f through d.f_2.a, whose result is the updater handed
            // to the materializer.
            d2_2.b(restartComposer, measurePolicy, f1.a_2.a_3.e);
            d2_2.b(restartComposer, density, f1.a_2.a_3.d_4);
            d0.o1_2 updater = d.f_2.a(restartComposer, layoutDirection, f1.a_2.a_3.f, restartComposer);
            Integer updaterChanged = changed2 >> 3 & 112;
            ((k0.b_2) materializerOf).G(updater, restartComposer, updaterChanged);
            restartComposer.f(2058660585);
            restartComposer.f(276693241);
            if ((2 ^ changed2 >> 9 & 14 & 11) == 0 && restartComposer.A()) {
                restartComposer.e();
            } else if (((changed1 >> 6 & 112 | 6) & 81 ^ 16) == 0 && restartComposer.A()) {
                restartComposer.e();
            } else {
                // The four adverts share the modifier u0_2.g(companion, 0.0f, 1) and the trailing
                // constants 115043760 and 0; they differ only in drawable, the second, third and
                // fourth strings, and the seventh argument (4 or 1).
                o0.g_2.a_2 companion = o0.g_2.a_2.t;
                AdvertDetailsKt.AdvertDetails(R.drawable.img_advert1, "Maison", "9 500 000 \u20ac", "Saint-Jean-Cap-Ferrat", "06230", 6, 4, 4300, u0_2.g(companion, 0.0f, 1), restartComposer, 115043760, 0);
                AdvertDetailsKt.AdvertDetails(R.drawable.img_advert2, "Maison", "950 000 \u20ac", "Any-long-name-Any-long-name-Any-long-name", "06230", 6, 4, 4300, u0_2.g(companion, 0.0f, 1), restartComposer, 115043760, 0);
                AdvertDetailsKt.AdvertDetails(R.drawable.img_advert3, "Appartement", "95 000 \u20ac", "Saint-Jean-Cap-Ferrat", "06230", 6, 1, 4300, u0_2.g(companion, 0.0f, 1), restartComposer, 115043760, 0);
                AdvertDetailsKt.AdvertDetails(R.drawable.img_advert4, "Maison", "9 500 \u20ac", "Any-long-name-Any-long-name-Any-long-name", "06230", 6, 1, 4300, u0_2.g(companion, 0.0f, 1), restartComposer, 115043760, 0);
            }
            // Runs whenever the outer body was not skipped, after the inner branch, whichever
            // branch that was.
            b0.b_2.b(restartComposer);
        }
        // Reached whether or not the body was skipped; a null result means no restart object is
        // registered.
        m1_2 endRestartGroup = restartComposer.M();
        if (endRestartGroup != null) {
            // Passes the original changedPrevious1 and defaultFlags, not dirty, so a rerun
            // recomputes the change bits from scratch.
            endRestartGroup.a(new AdvertListRestart(modifier2, changedPrevious1, defaultFlags));
        }
    }

    // Scaffold whose top bar is built from the given callback and whose background comes from the app colors.
    public static final void ContentWrapper(rf.a_2 content, o0.g_2 modifier, d0.g_2 composer, int changedPrevious1, int defaultFlags) {
        // Same shape as AdvertList, but with two parameters: content uses change bits 1-3 and
        // default bit 0, modifier uses bits 4-6 and default bit 1.
        d0.g_2 restartComposer = composer.v(1480778844);
        int changed1;
        if ((defaultFlags & 1) != 0) {
            changed1 = changedPrevious1 | 6;
        } else if ((changedPrevious1 & 14) == 0) {
            changed1 = (restartComposer.K(content) ? 4 : 2) | changedPrevious1;
        } else {
            changed1 = changedPrevious1;
        }
        int modifierDefault = defaultFlags & 2;
        o0.g_2 modifier2 = modifier;
        if (modifierDefault != 0) {
            changed1 |= 48;
        } else if ((changedPrevious1 & 112) == 0) {
            // The modifier slot gets 48 when defaulted, otherwise 32 or 16 depending on
            // K(modifier).
            changed1 |= restartComposer.K(modifier) ? 32 : 16;
        }
        // Tests (changed1 & 91) == 18; with changedPrevious1 0 and both K calls false, changed1 is
        // 2 | 16 = 18, so the body is skipped if A() is also true.
        if ((changed1 & 91 ^ 18) == 0 && restartComposer.A()) {
            restartComposer.e();
        } else {
            if (modifierDefault != 0) {
                int modifierFlags = o0.g_2.p;
                modifier2 = o0.g_2.a_2.t;
            }
            // The top bar becomes a lambda under this constant, capturing content and the full
            // changed1.
            k0.a_2 composableLambdaInstance = d.b_2.k(restartComposer, -819895356, true, new ContentWrapperTopBar(content, changed1));
            restartComposer.f(601061870);
            // Colors are read between f(601061870) and E(); only background is used.
            AppColors colors = restartComposer.P(AppTheme.LocalAppColors);
            restartComposer.E();
            long backgroundColor = colors.background;
            ContentWrapperSingletons singletons = ContentWrapperSingletons.INSTANCE;
            // The top-bar lambda is the third argument and the background the sixteenth; changed1
            // >> 3 & 14 moves the modifier slot into bits 1-3, so 18 gives 2 and, with 0x200180,
            // 0x200182.
            o1_2.a(modifier2, null, (p_2) composableLambdaInstance, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, backgroundColor, 0L, ContentWrapperSingletons.body, restartComposer, changed1 >> 3 & 14 | 0x200180, 0, 98298);
        }
        m1_2 endRestartGroup = restartComposer.M();
        if (endRestartGroup != null) {
            // As in AdvertList, the resolved modifier2 and the caller's original flags go to the
            // restart object.
            endRestartGroup.a(new ContentWrapperRestart(content, modifier2, changedPrevious1, defaultFlags));
        }
    }

    /**
     * A null fetch is not cached, so the thread lookup repeats on each call until a non-null
     * loader is obtained.
     */
    public static synchronized ClassLoader getClassLoader() {
        if (classLoader == null) {
            classLoader = fetchContextClassLoader();
        }
        return classLoader;
    }

    /**
     * Locks are taken in the order class monitor, then Void.class inside the lookup, then the
     * thread object below; code adding locks here should keep that order to avoid deadlock.
     */
    public static synchronized ClassLoader fetchContextClassLoader() {
        Thread currentThread = loaderThread;
        if (currentThread == null) {
            // The field is assigned even when the lookup fails, and the null check rereads it.
            loaderThread = findOrCreateLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        // Locking the thread object serializes this read with any other code synchronizing on the
        // same thread.
        synchronized (loaderThread) {
            try {
                // A thread created by findOrCreateLoaderThread had its context class loader set to
                // null before start, so this yields null unless it has been set since.
                return loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                String valueOf = String.valueOf(e.getMessage());
                // String.valueOf turns a null message into "null", so the length test fails only
                // for an empty message; both cases log the same prefix.
                Log.w("DynamiteLoaderV2CL", valueOf.length() != 0 ? "Failed to get thread context classloader ".concat(valueOf) : new String("Failed to get thread context classloader "));
                return null;
            }
        }
    }

    // Looks up the "GmsDynamite" thread in the "dynamiteLoader" group, creating the group and thread when missing.
    public static synchronized Thread findOrCreateLoaderThread() {
        // Returns null without searching when the main looper's thread has no group, as happens
        // once a thread has terminated.
        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (mainGroup == null) {
            return null;
        }
        Thread thread = null;
        // Void.class acts as a process-wide lock, excluding any other code that locks it while
        // groups are searched and the thread may be created.
        synchronized (Void.class) {
            try {
                // The array is sized from a count taken before enumerate fills it; the loop keeps
                // the first group named "dynamiteLoader".
                ThreadGroup[] threadGroupArr = new ThreadGroup[mainGroup.activeGroupCount()];
                mainGroup.enumerate(threadGroupArr);
                int length = threadGroupArr.length;
                ThreadGroup foundGroup;
                int groupIndex = 0;
                while (true) {
                    if (groupIndex >= length) {
                        foundGroup = null;
                        break;
                    }
                    foundGroup = threadGroupArr[groupIndex];
                    if ("dynamiteLoader".equals(foundGroup.getName())) {
                        break;
                    }
                    groupIndex++;
                }
                // A newly made group has no threads, so the search below finds nothing and a
                // thread is created.
                ThreadGroup loaderGroup = foundGroup == null ? new ThreadGroup(mainGroup, "dynamiteLoader") : foundGroup;
                Thread[] threadArr = new Thread[loaderGroup.activeCount()];
                loaderGroup.enumerate(threadArr);
                int length2 = threadArr.length;
                Thread foundThread;
                int threadIndex = 0;
                while (true) {
                    if (threadIndex >= length2) {
                        foundThread = null;
                        break;
                    }
                    foundThread = threadArr[threadIndex];
                    // Only the name is compared, so any thread named "GmsDynamite" in that group
                    // is reused whatever its class.
                    if ("GmsDynamite".equals(foundThread.getName())) {
                        break;
                    }
                    threadIndex++;
                }
                if (foundThread == null) {
                    Thread createdThread = new LoaderThread(loaderGroup);
                    try {
                        // Both calls can throw SecurityException; the catch then returns the
                        // thread even if it never started.
                        createdThread.setContextClassLoader(null);
                        createdThread.start();
                        thread = createdThread;
                    } catch (SecurityException e) {
                        String valueOf = String.valueOf(e.getMessage());
                        Log.w("DynamiteLoaderV2CL", valueOf.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(valueOf) : new String("Failed to enumerate thread/threadgroup "));
                        return createdThread;
                    }
                } else {
                    thread = foundThread;
                }
            } catch (SecurityException e) {
                // A SecurityException while enumerating or creating the group leaves thread null,
                // so null is returned and the next fetch retries.
                String valueOf = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", valueOf.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(valueOf) : new String("Failed to enumerate thread/threadgroup "));
            }
        }
        return thread;
    }

    public static final boolean areEqual(int first, int second) {
        return first == second;
    }
}
