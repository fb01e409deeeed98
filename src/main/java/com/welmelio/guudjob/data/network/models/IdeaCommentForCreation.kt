package com.welmelio.guudjob.data.network.models

/*
This model is used for IdeaComment creation
 */
data class IdeaCommentForCreation(val ideaComment : SimpleIdeaComment)
{
    /**
     * Convenience constructor that wraps a bare comment string in SimpleIdeaComment.
     */
    constructor(commentString : String) : this(SimpleIdeaComment(commentString))
}
