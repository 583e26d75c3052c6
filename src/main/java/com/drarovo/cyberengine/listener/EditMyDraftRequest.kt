/*
 * Callback contract for handing a request string to an implementer for editing.
 */
package com.drarovo.cyberengine.listener

interface EditMyDraftRequest {
    fun editMyRequesr(request:String)
    }
