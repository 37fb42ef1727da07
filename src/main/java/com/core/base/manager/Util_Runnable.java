/*
 * Groups callback interfaces by argument count and return type: returning variants take zero to
 * three arguments, void variants one to four. The outer interface declares no methods of its own.
 */
package com.core.base.manager;

public interface Util_Runnable{
    interface Util_ReturnRunnable<R>{
        R run();
    }
    interface Util_TypeReturnRunnable<T,R>{
        R run(T t);
    }
    interface Util_MultiReturnRunnable<T1,T2,R>{
        R run(T1 t1,T2 t2);
    }
    interface Util_ThirdReturnRunnable<T1,T2,T3,R>{
        R run(T1 t1,T2 t2,T3 t3);
    }
    interface Util_TypeRunnable<T>{
        void run(T t);
    }
    interface Util_MultiTypeRunnable<T1,T2>{
        void run(T1 t1,T2 t2);
    }
    interface Util_ThirdTypeRunnable<T1,T2,T3>{
        void run(T1 t1,T2 t2,T3 t3);
    }
    interface Util_FourthTypeRunnable<T1,T2,T3,T4>{
        void run(T1 t1,T2 t2,T3 t3,T4 t4);
    }

}
