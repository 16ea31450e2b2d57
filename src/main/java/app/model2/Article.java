/*
 * Holds one article as five independent values (subject, author, body, slug and publish time),
 * each read and written through its own final getter and setter. There is no validation or derived
 * state, so every field is null until set.
 */
package app.model2;

import java.util.Date;

public class Article {
    private String subject;
    private Date publishedAt;
    private String author;
    private String body;
    private String slug;

    public final String getAuthor() {
        return this.author;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final Date getPublishedAt() {
        return this.publishedAt;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through
     * getPublishedAt.
     */
    public final void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setSlug(String slug) {
        this.slug = slug;
    }
}
