/*
 * Declares Room queries and writes on the user table, with REPLACE conflict handling and RxJava
 * Maybe wrappers for the two observe methods.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.User;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface UserDao {

  @Query("SELECT * FROM user")
  Maybe<List<User>> observeAll();

  @Query("SELECT * FROM user WHERE userid = :userid")
  Maybe<User> observeById(String userid);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insert(User user);

  @Update(onConflict = OnConflictStrategy.REPLACE)
  int update(User user);

  @Query("SELECT * FROM user WHERE userid = :userid")
  User getById(String userid);

  /**
   * Returns an arbitrary row, since no ORDER BY fixes which row comes first.
   */
  @Query("SELECT * FROM user LIMIT 1")
  User getFirst();

  @Delete
  int delete(User user);

  @Query("DELETE FROM user")
  int deleteAll();

}
