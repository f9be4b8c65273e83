package com.syrevel.funarty.fragment

    /**
     * Fragment argument keys; this file holds no fragment, and nothing reads them.
     */
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
